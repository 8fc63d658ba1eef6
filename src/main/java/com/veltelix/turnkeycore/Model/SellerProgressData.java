/*
 * Tracks sixteen boolean step flags, an address, a cover photo URL and two nested form models, and
 * derives phase access from the flags. Setters write one flag each. isPhaseUnlocked reads all of
 * the flags at call time, groups them into seven ordered rows and reports whether every flag in
 * the leading rows is true. The nested ExclusiveRightsModel and SpdsModel are held by reference
 * and play no part in that check. This address is a separate value from the address in
 * SellerProgress, and nothing keeps the two equal.
 */
package com.veltelix.turnkeycore.Model;

public class SellerProgressData {
    private String address;
    private String coverPhotoUrl;
    /**
     * Each of these sixteen flags sits in exactly one row of the table in isPhaseUnlocked. A flag
     * added here counts toward no phase until it is placed in a row.
     */
    private boolean eventAboutOffers;
    private boolean eventAgentSearch;
    private boolean eventBINSR;
    private boolean eventGetPaid;
    private boolean eventInitialPaperwork;
    private boolean eventInspection;
    private boolean eventLoanStatus;
    private boolean eventLookingAhead;
    private boolean eventManageOffers;
    private boolean eventMyTeam;
    private boolean eventNewListing;
    private boolean eventOpenHouse;
    private boolean eventPreparingYourHome;
    private boolean eventPriceCalculator;
    private boolean eventRepairs;
    private boolean eventSetupMove;
    /**
     * Both nested models start null and are stored by reference. Setting either one does not
     * affect isPhaseUnlocked.
     */
    private ExclusiveRightsModel exclusiveRightsModel;
    private SpdsModel spdsModel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String value) {
        this.coverPhotoUrl = value;
    }

    public boolean getEventAboutOffers() {
        return eventAboutOffers;
    }

    public void setEventAboutOffers(boolean value) {
        this.eventAboutOffers = value;
    }

    public boolean getEventAgentSearch() {
        return eventAgentSearch;
    }

    public void setEventAgentSearch(boolean value) {
        this.eventAgentSearch = value;
    }

    public boolean getEventBINSR() {
        return eventBINSR;
    }

    public void setEventBINSR(boolean value) {
        this.eventBINSR = value;
    }

    public boolean getEventGetPaid() {
        return eventGetPaid;
    }

    public void setEventGetPaid(boolean value) {
        this.eventGetPaid = value;
    }

    public boolean getEventInitialPaperwork() {
        return eventInitialPaperwork;
    }

    public void setEventInitialPaperwork(boolean value) {
        this.eventInitialPaperwork = value;
    }

    public boolean getEventInspection() {
        return eventInspection;
    }

    public void setEventInspection(boolean value) {
        this.eventInspection = value;
    }

    public boolean getEventLoanStatus() {
        return eventLoanStatus;
    }

    public void setEventLoanStatus(boolean value) {
        this.eventLoanStatus = value;
    }

    public boolean getEventLookingAhead() {
        return eventLookingAhead;
    }

    public void setEventLookingAhead(boolean value) {
        this.eventLookingAhead = value;
    }

    public boolean getEventManageOffers() {
        return eventManageOffers;
    }

    public void setEventManageOffers(boolean value) {
        this.eventManageOffers = value;
    }

    public boolean getEventMyTeam() {
        return eventMyTeam;
    }

    public void setEventMyTeam(boolean value) {
        this.eventMyTeam = value;
    }

    public boolean getEventNewListing() {
        return eventNewListing;
    }

    public void setEventNewListing(boolean value) {
        this.eventNewListing = value;
    }

    public boolean getEventOpenHouse() {
        return eventOpenHouse;
    }

    public void setEventOpenHouse(boolean value) {
        this.eventOpenHouse = value;
    }

    public boolean getEventPreparingYourHome() {
        return eventPreparingYourHome;
    }

    public void setEventPreparingYourHome(boolean value) {
        this.eventPreparingYourHome = value;
    }

    public boolean getEventPriceCalculator() {
        return eventPriceCalculator;
    }

    public void setEventPriceCalculator(boolean value) {
        this.eventPriceCalculator = value;
    }

    public boolean getEventRepairs() {
        return eventRepairs;
    }

    public void setEventRepairs(boolean value) {
        this.eventRepairs = value;
    }

    public boolean getEventSetupMove() {
        return eventSetupMove;
    }

    public void setEventSetupMove(boolean value) {
        this.eventSetupMove = value;
    }

    public ExclusiveRightsModel getExclusiveRightsModel() {
        return exclusiveRightsModel;
    }

    public void setExclusiveRightsModel(ExclusiveRightsModel value) {
        this.exclusiveRightsModel = value;
    }

    public SpdsModel getSpdsModel() {
        return spdsModel;
    }

    public void setSpdsModel(SpdsModel value) {
        this.spdsModel = value;
    }

    /** True when every step of phases 1 to phase is done (phase 0 and below always). */
    public boolean isPhaseUnlocked(int phase) {
        // The table is rebuilt from the current field values on every call, so it always reflects
        // the latest setter calls. Row i holds the steps of phase i + 1, so moving a flag to
        // another row changes which phases that flag gates.
        boolean[][] phases = {
            {eventPreparingYourHome, eventMyTeam, eventInitialPaperwork},
            {eventAgentSearch},
            {eventPriceCalculator, eventNewListing, eventOpenHouse},
            {eventAboutOffers, eventManageOffers},
            {eventInspection, eventBINSR},
            {eventLoanStatus, eventRepairs, eventSetupMove},
            {eventGetPaid, eventLookingAhead}
        };
        // Checks rows 0 through min(phase, 7) - 1 in order and stops at the first false flag. For
        // phase 3 it checks eventPreparingYourHome, eventMyTeam, eventInitialPaperwork,
        // eventAgentSearch, eventPriceCalculator, eventNewListing and eventOpenHouse. If only
        // eventOpenHouse is false, phase 3 returns false while phase 2 still returns true. Any
        // phase above 7 checks all sixteen flags, the same as phase 7.
        for (int i = 0; i < phase && i < phases.length; i++) {
            for (boolean done : phases[i]) {
                if (!done) {
                    return false;
                }
            }
        }
        // Reached when no checked flag was false. This includes phase 0 or a negative phase, where
        // the loop never runs.
        return true;
    }
}
