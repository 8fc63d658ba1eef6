package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class TimeRange {
    private Calendar end;
    private Calendar start;

    public Calendar getEnd() {
        return end;
    }

    public Calendar getStart() {
        return start;
    }
}
