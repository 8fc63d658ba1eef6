// Stand-in for stripe-android's Card: the card details a user entered.
package com.stripe.android.model;

public class Card {
    private final String number;
    private final String cvc;
    private final Integer expMonth;
    private final Integer expYear;
    private String name;
    private String addressZip;
    private String id;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public String getCVC() {
        return cvc;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    /** Stripe's id for a card it holds; none for a card only entered here. */
    public String getId() {
        return id;
    }
}
