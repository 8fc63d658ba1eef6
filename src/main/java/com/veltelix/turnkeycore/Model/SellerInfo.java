/*
 * Groups a seller's name, phone, int move preference, preference text and a SellerEvents flag set
 * in one mutable holder with plain accessors.
 */
package com.veltelix.turnkeycore.Model;

public class SellerInfo {
    private SellerEvents events;
    private int moveWithinPreference;
    private String name;
    private String phone;
    private String sellerPreference;

    public SellerEvents getEvents() {
        return events;
    }

    /**
     * Stores the caller's SellerEvents reference itself, so later changes made through that object
     * show up through getEvents; null is accepted.
     */
    public void setEvents(SellerEvents value) {
        this.events = value;
    }

    public int getMoveWithinPreference() {
        return moveWithinPreference;
    }

    public void setMoveWithinPreference(int value) {
        this.moveWithinPreference = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPhone() {
        return phone;
    }

    public String getSellerPreference() {
        return sellerPreference;
    }

    public void setSellerPreference(String value) {
        this.sellerPreference = value;
    }
}
