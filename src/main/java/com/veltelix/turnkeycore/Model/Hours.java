/*
 * Holds one TimeRange per weekday behind getters; the class has no setters or constructor that
 * fill them.
 */
package com.veltelix.turnkeycore.Model;

import java.io.Serializable;

/** A service provider's opening hours per weekday (ServiceProvider.getHours()). */
public class Hours implements Serializable {
    /**
     * A day with no value stays null and its getter returns null; Java serialization of Hours
     * writes each non-null TimeRange, which must then itself be Serializable.
     */
    private TimeRange monday;
    private TimeRange tuesday;
    private TimeRange wednesday;
    private TimeRange thursday;
    private TimeRange friday;
    private TimeRange saturday;
    private TimeRange sunday;

    public TimeRange getMonday() {
        return monday;
    }

    public TimeRange getTuesday() {
        return tuesday;
    }

    public TimeRange getWednesday() {
        return wednesday;
    }

    public TimeRange getThursday() {
        return thursday;
    }

    public TimeRange getFriday() {
        return friday;
    }

    public TimeRange getSaturday() {
        return saturday;
    }

    public TimeRange getSunday() {
        return sunday;
    }
}
