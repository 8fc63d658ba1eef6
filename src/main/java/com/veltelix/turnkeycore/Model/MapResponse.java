/*
 * One listing row returned by a map search, with the fields needed to plot it and show a summary;
 * only distance and favorited have setters, so the client can change those two after loading.
 * Parceling goes through JsonParcel in both directions: writeToParcel hands the whole object to
 * JsonParcel.write, and CREATOR comes from JsonParcel.creator for this class.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

public class MapResponse implements Parcelable, SharedListingInterface {
    private String address;
    private double bath;
    private double bed;
    private String coverPhoto;
    private String coverPhotoUrl;
    private Date dateListed;
    private Date dateRemoved;
    private double distance;
    private double lat;
    private long listingId;
    private double lon;
    private int photoCount;
    private double price;
    private String source;
    private int sqft;
    private boolean favorited;
    private boolean promoted;

    public String getAddress() {
        return address;
    }

    public double getBath() {
        return bath;
    }

    public double getBed() {
        return bed;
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

    public Date getDateRemoved() {
        return dateRemoved;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double value) {
        this.distance = value;
    }

    public double getLat() {
        return lat;
    }

    public long getListingId() {
        return listingId;
    }

    public double getLon() {
        return lon;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public double getPrice() {
        return price;
    }

    public String getSource() {
        return source;
    }

    public int getSqft() {
        return sqft;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean value) {
        this.favorited = value;
    }

    public boolean isPromoted() {
        return promoted;
    }

    /** Orders map rows by price, highest first. */
    public static class CustomComparatorDescendingPrice implements Comparator<MapResponse> {
        /**
         * The arguments are swapped in Double.compare to reverse the order: for prices 300000 and
         * 450000 it returns a positive value, so 450000 sorts first; Double.compare ranks NaN
         * above every number, so a NaN price also sorts first.
         */
        @Override
        public int compare(MapResponse first, MapResponse second) {
            return Double.compare(second.getPrice(), first.getPrice());
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    /**
     * Reading must match the format that JsonParcel.write produces for this class in
     * writeToParcel.
     */
    public static final Creator<MapResponse> CREATOR = JsonParcel.creator(MapResponse.class);
}
