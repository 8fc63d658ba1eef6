package com.veltelix.turnkeycore.Model;

public class SellerProgress {
    private String address;
    private long listing;
    private SellerProgressData progress;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public long getListing() {
        return listing;
    }

    public void setListing(long value) {
        this.listing = value;
    }

    public SellerProgressData getProgress() {
        return progress;
    }

    public void setProgress(SellerProgressData value) {
        this.progress = value;
    }
}
