/*
 * Serializable start and end calendars; without a constructor or setters, both stay null unless
 * set reflectively.
 */
package com.veltelix.turnkeycore.Model;

import java.io.Serializable;
import java.util.Calendar;

public class TimeRange implements Serializable {
    private Calendar end;
    private Calendar start;

    public Calendar getEnd() {
        return end;
    }

    public Calendar getStart() {
        return start;
    }
}
