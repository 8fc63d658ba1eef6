/*
 * Holds one property listing (address, size, price, position, photos, provider data) plus a
 * ListingDetails of features. It is parcelled as a single Gson JSON string, so every field,
 * including those without getters, crosses the parcel under its own field name.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Listing implements Parcelable, SharedListingInterface {
    private String address;
    /**
     * Bath and bed counts are doubles, so a fractional count such as 2.5 baths fits.
     */
    private double bath;
    private double bed;
    /**
     * coverPhoto and coverPhotoUrl have no setter here; in the shown code, only Gson's JSON read
     * fills them.
     */
    private String coverPhoto;
    private String coverPhotoUrl;
    /**
     * When parcelled, this Date is written in Gson's default date text form and parsed back from
     * it.
     */
    private Date dateListed;
    private String description;
    /**
     * Starts as an empty ListingDetails and has no setter, so getDetails returns non-null unless
     * the JSON explicitly sets details to null.
     */
    private ListingDetails details = new ListingDetails();
    private boolean promoted;
    private boolean favorited;
    private double lat;
    private String leadRoutingEmail;
    private String listhubId;
    private double lon;
    private double lotSize;
    private double price;
    private PropertyType propertyType;
    private String providerName;
    private String providerURL;
    private int sqft;
    private ListingType type;
    private int yearBuilt;
    private String zipCode;
    /**
     * source has a setter but no getter; it is still written into the parcel JSON, because Gson
     * reads fields directly.
     */
    private String source;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public double getBath() {
        return bath;
    }

    public void setBath(double value) {
        this.bath = value;
    }

    public double getBed() {
        return bed;
    }

    public void setBed(double value) {
        this.bed = value;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public Date getDateListed() {
        return dateListed;
    }

    public void setDateListed(Date value) {
        this.dateListed = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Returns the held instance itself, so any change made through it changes this listing.
     */
    public ListingDetails getDetails() {
        return details;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double value) {
        this.lat = value;
    }

    public String getLeadRoutingEmail() {
        return leadRoutingEmail;
    }

    public void setLeadRoutingEmail(String value) {
        this.leadRoutingEmail = value;
    }

    public String getListhubId() {
        return listhubId;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double value) {
        this.lon = value;
    }

    public double getLotSize() {
        return lotSize;
    }

    /**
     * Takes an int, so a fractional lot size cannot be set here even though the field is a double.
     */
    public void setLotSize(int value) {
        this.lotSize = value;
    }

    public double getPrice() {
        return price;
    }

    /**
     * A null Double throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setPrice(Double value) {
        this.price = value;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType value) {
        this.propertyType = value;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String value) {
        this.providerName = value;
    }

    public String getProviderURL() {
        return providerURL;
    }

    public void setProviderURL(String value) {
        this.providerURL = value;
    }

    public int getSqft() {
        return sqft;
    }

    public void setSqft(int value) {
        this.sqft = value;
    }

    public ListingType getType() {
        return type;
    }

    public void setType(ListingType value) {
        this.type = value;
    }

    public int getYearBuilt() {
        return yearBuilt;
    }

    public void setYearBuilt(int value) {
        this.yearBuilt = value;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        this.zipCode = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public boolean isFavorited() {
        return favorited;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the whole listing, details included, is written as one string.
        JsonParcel.write(this, dest);
    }

    public static final Creator<Listing> CREATOR = JsonParcel.creator(Listing.class);
}
