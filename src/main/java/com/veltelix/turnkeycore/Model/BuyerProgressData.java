/*
 * Tracks one purchase's progress as done-or-not step flags, along with an offer and an address.
 * Each flag has its own getter and setter. isPhaseUnlocked reads six of the flags to decide
 * whether a later phase may open, so setting a flag changes its answer at once. The deposit-funds,
 * get-keys and sign-closing flags play no part in that check.
 */
package com.veltelix.turnkeycore.Model;

public class BuyerProgressData {
    private PropertyOffer propertyOffer;
    private boolean eventAppraisal;
    private boolean eventBINSR;
    private boolean eventDepositFunds;
    private boolean eventEscrow;
    private boolean eventGetKeys;
    private boolean eventInspection;
    private boolean eventMakeOffer;
    private boolean eventSignClosing;
    private boolean eventWalkthrough;
    private String address;

    public PropertyOffer getPropertyOffer() {
        return propertyOffer;
    }

    public boolean isEventAppraisal() {
        return eventAppraisal;
    }

    public void setEventAppraisal(boolean value) {
        this.eventAppraisal = value;
    }

    public boolean isEventBINSR() {
        return eventBINSR;
    }

    public void setEventBINSR(boolean value) {
        this.eventBINSR = value;
    }

    public boolean isEventDepositFunds() {
        return eventDepositFunds;
    }

    public void setEventDepositFunds(boolean value) {
        this.eventDepositFunds = value;
    }

    public boolean isEventEscrow() {
        return eventEscrow;
    }

    public void setEventEscrow(boolean value) {
        this.eventEscrow = value;
    }

    public boolean isEventGetKeys() {
        return eventGetKeys;
    }

    public void setEventGetKeys(boolean value) {
        this.eventGetKeys = value;
    }

    public boolean isEventInspection() {
        return eventInspection;
    }

    public void setEventInspection(boolean value) {
        this.eventInspection = value;
    }

    public boolean isEventMakeOffer() {
        return eventMakeOffer;
    }

    public void setEventMakeOffer(boolean value) {
        this.eventMakeOffer = value;
    }

    public boolean isEventSignClosing() {
        return eventSignClosing;
    }

    public void setEventSignClosing(boolean value) {
        this.eventSignClosing = value;
    }

    public boolean isEventWalkthrough() {
        return eventWalkthrough;
    }

    public void setEventWalkthrough(boolean value) {
        this.eventWalkthrough = value;
    }

    /**
     * address has a setter only; nothing in this class reads it back.
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /** The offer phases 4 to 6: phase is open when every step of the offer phases before it is done. */
    public boolean isPhaseUnlocked(int phase) {
        // Row 0 gates phase 5, and rows 0 and 1 together gate phase 6. The loop checks phase - 4
        // rows, capped by phases.length. Example: phase 5 with escrow and make-offer done but
        // inspection not done returns false. Phase 4, or any lower phase, checks no rows and
        // returns true. Phase 7 or higher checks both rows, the same as phase 6.
        boolean[][] phases = {
            {eventEscrow, eventMakeOffer, eventInspection},
            {eventBINSR, eventAppraisal, eventWalkthrough}
        };
        for (int i = 0; i < phase - 4 && i < phases.length; i++) {
            for (boolean done : phases[i]) {
                if (!done) {
                    return false;
                }
            }
        }
        return true;
    }
}
