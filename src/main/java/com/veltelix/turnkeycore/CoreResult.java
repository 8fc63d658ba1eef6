package com.veltelix.turnkeycore;

/** A geocoded place: its point, its full address, a short label and its ZIP code. */
public class CoreResult {
    public double latitude;
    public double longitude;
    public String address;
    public String label;
    public String zipCode;
}
