/*
 * Carries one listing number as a long, read only through getListing.
 */
package com.veltelix.turnkeycore.Model;

public class BuyerProgress {
    private long listing;

    public long getListing() {
        return listing;
    }
}
