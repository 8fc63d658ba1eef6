/*
 * Holds a saved card's brand, security code, expiry month and year, id and last digits. It has
 * only getters, so expMonth and expYear read 0 and the other strings read null, since nothing here
 * assigns them.
 */
package com.veltelix.turnkeycore.Model;

public class CreditCard {
    private String brand;
    private String cvc;
    private int expMonth;
    private int expYear;
    private String id;
    private String lastFour = ""; // none yet: CreditCardFragment reads its length before a card is chosen

    public String getBrand() {
        return brand;
    }

    public String getCvc() {
        return cvc;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public String getId() {
        return id;
    }

    public String getLastFour() {
        return lastFour;
    }
}
