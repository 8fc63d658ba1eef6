/*
 * Read-only record of a subscription plan: cost, name, start and renewal dates, and whether it
 * recurs. With no constructor or setters, fields keep their defaults unless set reflectively.
 */
package com.veltelix.turnkeycore.Model;

import java.util.Calendar;

public class SubscriptionStatus {
    private int planCost;
    private String planName;
    private Calendar renewsAt;
    private Calendar started;
    private boolean recur;

    public int getPlanCost() {
        return planCost;
    }

    public String getPlanName() {
        return planName;
    }

    public Calendar getRenewsAt() {
        return renewsAt;
    }

    public Calendar getStarted() {
        return started;
    }

    public boolean isRecur() {
        return recur;
    }
}
