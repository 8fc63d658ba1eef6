/*
 * Stores an address with coordinates and hands out a map LatLng built lazily from them on first
 * request.
 */
package com.veltelix.turnkeycore.Model;

import com.google.android.gms.maps.model.LatLng;

public class TurnKeyLocation {
    private String address = "";
    /**
     * Transient so serialization skips it; getLatLng rebuilds it from latitude and longitude.
     */
    private transient LatLng latLng;
    private double latitude;
    private double longitude;

    /**
     * Leaves address "" and coordinates 0.0, 0.0.
     */
    public TurnKeyLocation() {
    }

    public TurnKeyLocation(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Built once, then reused; no setter changes the coordinates, so the cache stays in step.
     */
    public LatLng getLatLng() {
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }
}
