/*
 * Wraps one buyer's profile together with its id, exposed through one getter.
 */
package com.veltelix.turnkeycore.Model;

public class BuyerTrackerRow {
    private Entity<BuyerInfo> buyerInfo;

    public Entity<BuyerInfo> getBuyerInfo() {
        return buyerInfo;
    }
}
