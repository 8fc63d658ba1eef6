/*
 * Tracks which steps of a buyer's journey are done, one boolean per step, along with the escrow
 * company's contact details. isPhaseUnlocked groups the steps into six ordered rows and reports
 * whether every step in the first n rows is true. Three steps have only getters (deposit funds,
 * sign closing, get keys), so through this class's methods they stay false.
 */
package com.veltelix.turnkeycore.Model;

public class BuyerEvents {
    private String escrowCompanyAddress = ""; // none set yet, as EscrowFragment reads them
    private String escrowCompanyEmail = "";
    private String escrowCompanyName = "";
    private String escrowCompanyPhone = "";
    /**
     * All flags start false, so a new object reports only phase 0 and below as unlocked.
     */
    private boolean eventAgentSearch;
    private boolean eventAppraisal;
    private boolean eventBINSR;
    private boolean eventDepositFunds;
    private boolean eventEscrow;
    private boolean eventFindALender;
    private boolean eventGetKeys;
    private boolean eventHomeAlerts;
    private boolean eventHomeSearch;
    private boolean eventImportantPlaces;
    private boolean eventInspection;
    private boolean eventMakeOffer;
    private boolean eventMyTeam;
    private boolean eventPersonalProfile;
    private boolean eventPrequalLetter;
    private boolean eventPriceOutAHome;
    private boolean eventSignClosing;
    private boolean eventWalkthrough;
    private boolean eventWhatMattersToYou;
    private boolean eventWhichLoan;

    public String getEscrowCompanyAddress() {
        return escrowCompanyAddress;
    }

    /**
     * Accepts null, which replaces the empty-string default that readers may rely on.
     */
    public void setEscrowCompanyAddress(String value) {
        this.escrowCompanyAddress = value;
    }

    public String getEscrowCompanyEmail() {
        return escrowCompanyEmail;
    }

    public void setEscrowCompanyEmail(String value) {
        this.escrowCompanyEmail = value;
    }

    public String getEscrowCompanyName() {
        return escrowCompanyName;
    }

    public void setEscrowCompanyName(String value) {
        this.escrowCompanyName = value;
    }

    public String getEscrowCompanyPhone() {
        return escrowCompanyPhone;
    }

    public void setEscrowCompanyPhone(String value) {
        this.escrowCompanyPhone = value;
    }

    public boolean getEventAgentSearch() {
        return eventAgentSearch;
    }

    public void setEventAgentSearch(boolean value) {
        this.eventAgentSearch = value;
    }

    public boolean getEventAppraisal() {
        return eventAppraisal;
    }

    public void setEventAppraisal(boolean value) {
        this.eventAppraisal = value;
    }

    public boolean getEventBINSR() {
        return eventBINSR;
    }

    public void setEventBINSR(boolean value) {
        this.eventBINSR = value;
    }

    /**
     * eventDepositFunds, eventGetKeys and eventSignClosing have no setters here, and all three sit
     * in the last row, so isPhaseUnlocked(6) stays false through these methods alone.
     */
    public boolean getEventDepositFunds() {
        return eventDepositFunds;
    }

    public boolean getEventEscrow() {
        return eventEscrow;
    }

    public void setEventEscrow(boolean value) {
        this.eventEscrow = value;
    }

    public boolean getEventFindALender() {
        return eventFindALender;
    }

    public void setEventFindALender(boolean value) {
        this.eventFindALender = value;
    }

    public boolean getEventGetKeys() {
        return eventGetKeys;
    }

    public boolean getEventHomeAlerts() {
        return eventHomeAlerts;
    }

    public void setEventHomeAlerts(boolean value) {
        this.eventHomeAlerts = value;
    }

    public boolean getEventHomeSearch() {
        return eventHomeSearch;
    }

    public void setEventHomeSearch(boolean value) {
        this.eventHomeSearch = value;
    }

    public boolean getEventImportantPlaces() {
        return eventImportantPlaces;
    }

    public void setEventImportantPlaces(boolean value) {
        this.eventImportantPlaces = value;
    }

    public boolean getEventInspection() {
        return eventInspection;
    }

    public void setEventInspection(boolean value) {
        this.eventInspection = value;
    }

    public boolean getEventMakeOffer() {
        return eventMakeOffer;
    }

    public void setEventMakeOffer(boolean value) {
        this.eventMakeOffer = value;
    }

    public boolean getEventMyTeam() {
        return eventMyTeam;
    }

    public void setEventMyTeam(boolean value) {
        this.eventMyTeam = value;
    }

    public boolean getEventPersonalProfile() {
        return eventPersonalProfile;
    }

    public void setEventPersonalProfile(boolean value) {
        this.eventPersonalProfile = value;
    }

    public boolean getEventPrequalLetter() {
        return eventPrequalLetter;
    }

    public void setEventPrequalLetter(boolean value) {
        this.eventPrequalLetter = value;
    }

    public boolean getEventPriceOutAHome() {
        return eventPriceOutAHome;
    }

    public void setEventPriceOutAHome(boolean value) {
        this.eventPriceOutAHome = value;
    }

    public boolean getEventSignClosing() {
        return eventSignClosing;
    }

    public boolean getEventWalkthrough() {
        return eventWalkthrough;
    }

    public void setEventWalkthrough(boolean value) {
        this.eventWalkthrough = value;
    }

    public boolean getEventWhatMattersToYou() {
        return eventWhatMattersToYou;
    }

    public void setEventWhatMattersToYou(boolean value) {
        this.eventWhatMattersToYou = value;
    }

    public boolean getEventWhichLoan() {
        return eventWhichLoan;
    }

    public void setEventWhichLoan(boolean value) {
        this.eventWhichLoan = value;
    }

    /** True when every step of phases 1 to phase is done (phase 0 and below always). */
    public boolean isPhaseUnlocked(int phase) {
        // The table is rebuilt from the current flags on each call, so it never lags behind a
        // setter. Row i holds the steps of phase i + 1, twenty flags in all; a new step counts
        // only once it is added to a row here.
        boolean[][] phases = {
            {eventPersonalProfile, eventImportantPlaces, eventWhatMattersToYou},
            {eventWhichLoan, eventFindALender, eventPrequalLetter},
            {eventAgentSearch, eventMyTeam, eventHomeSearch, eventHomeAlerts, eventPriceOutAHome},
            {eventEscrow, eventMakeOffer, eventInspection},
            {eventBINSR, eventAppraisal, eventWalkthrough},
            {eventDepositFunds, eventSignClosing, eventGetKeys}
        };
        // The loop checks the first phase rows. isPhaseUnlocked(2) checks six flags: personal
        // profile, important places, what matters, which loan, find a lender and prequal letter. A
        // phase of 0 or less checks nothing, and any phase of 6 or more checks all twenty flags.
        for (int i = 0; i < phase && i < phases.length; i++) {
            for (boolean done : phases[i]) {
                if (!done) {
                    // The first unfinished step ends the check; the order of steps within a row
                    // doesn't change the result.
                    return false;
                }
            }
        }
        return true;
    }
}
