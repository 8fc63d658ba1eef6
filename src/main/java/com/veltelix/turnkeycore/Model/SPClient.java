/*
 * A name paired with a BuyerInfo held as sharedInfo, both readable only through getters.
 */
package com.veltelix.turnkeycore.Model;

public class SPClient {
    private String name;
    private BuyerInfo sharedInfo;

    public String getName() {
        return name;
    }

    public BuyerInfo getSharedInfo() {
        return sharedInfo;
    }
}
