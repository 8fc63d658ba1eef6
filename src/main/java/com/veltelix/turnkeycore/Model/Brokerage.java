/*
 * Holds a brokerage's phone number, read-only here.
 */
package com.veltelix.turnkeycore.Model;

public class Brokerage {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
