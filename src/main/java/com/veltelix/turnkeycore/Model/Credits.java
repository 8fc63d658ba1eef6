/*
 * Holds read-only credit counts for premium listings, ad views and reports, plus a radar-search
 * flag.
 */
package com.veltelix.turnkeycore.Model;

public class Credits {
    private int premiumListingsClient;
    private int providerAdViews;
    /**
     * Boxed Integer, so it can be null where the int counts default to 0; unboxing a null result
     * throws NullPointerException.
     */
    private Integer remainingPremiumListingsClient;
    private int reportsAgent;
    private int reportsClient;
    private boolean radarSearchClient;

    public int getPremiumListingsClient() {
        return premiumListingsClient;
    }

    public int getProviderAdViews() {
        return providerAdViews;
    }

    public Integer getRemainingPremiumListingsClient() {
        return remainingPremiumListingsClient;
    }

    public int getReportsAgent() {
        return reportsAgent;
    }

    public int getReportsClient() {
        return reportsClient;
    }

    public boolean isRadarSearchClient() {
        return radarSearchClient;
    }
}
