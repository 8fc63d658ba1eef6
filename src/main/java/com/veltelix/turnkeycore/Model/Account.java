/*
 * Holds a signed-in account's email and id, plus flags for whether buyer and seller info exist;
 * through these methods the two flags can only be switched on, never off.
 */
package com.veltelix.turnkeycore.Model;

public class Account {
    private String email;
    private Long id;
    private boolean hasBuyerInfo;
    private boolean hasSellerInfo;

    public String getEmail() {
        return email;
    }

    public Long getId() {
        return id;
    }

    public boolean isHasBuyerInfo() {
        return hasBuyerInfo;
    }

    public boolean isHasSellerInfo() {
        return hasSellerInfo;
    }

    public void setHasBuyerInfo() {
        this.hasBuyerInfo = true;
    }

    public void setHasSellerInfo() {
        this.hasSellerInfo = true;
    }
}
