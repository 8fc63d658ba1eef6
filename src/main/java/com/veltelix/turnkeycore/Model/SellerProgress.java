/*
 * Pairs a listing id and an address with a SellerProgressData object that carries the sixteen step
 * flags.
 */
package com.veltelix.turnkeycore.Model;

public class SellerProgress {
    private String address;
    private Long listing;
    private SellerProgressData progress;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Listing is a boxed Long, so this returns null when it was never set, and unboxing that null
     * to long throws NullPointerException.
     */
    public Long getListing() {
        return listing;
    }

    public void setListing(Long value) {
        this.listing = value;
    }

    public SellerProgressData getProgress() {
        return progress;
    }

    public void setProgress(SellerProgressData value) {
        this.progress = value;
    }
}
