/*
 * Holds four boolean seller flags. Each is false until its setter runs, and the same four names
 * also occur among the sixteen flags of SellerProgressData.
 */
package com.veltelix.turnkeycore.Model;

public class SellerEvents {
    /**
     * These are primitive booleans, so a flag that was never set reads false rather than null.
     */
    private boolean eventInitialPaperwork;
    private boolean eventAboutOffers;
    private boolean eventBINSR;
    private boolean eventOpenHouse;

    public boolean getEventInitialPaperwork() {
        return eventInitialPaperwork;
    }

    public void setEventInitialPaperwork(boolean value) {
        this.eventInitialPaperwork = value;
    }

    public void setEventAboutOffers(boolean value) {
        this.eventAboutOffers = value;
    }

    public void setEventBINSR(boolean value) {
        this.eventBINSR = value;
    }

    public void setEventOpenHouse(boolean value) {
        this.eventOpenHouse = value;
    }
}
