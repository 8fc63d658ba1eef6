/*
 * Groups a Bounds area with minimum and maximum Calendar dates, set only through setters, with no
 * check on their order.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class CountRequest {
    private Bounds bounds;
    private Calendar maxDate;
    private Calendar minDate;

    public void setBounds(Bounds value) {
        this.bounds = value;
    }

    public void setMaxDate(Calendar value) {
        this.maxDate = value;
    }

    public void setMinDate(Calendar value) {
        this.minDate = value;
    }
}
