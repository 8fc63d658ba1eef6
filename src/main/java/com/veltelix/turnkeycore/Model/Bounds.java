/*
 * A latitude/longitude box whose four edges can be set one by one. The around factories build the
 * box reaching a given number of miles from a point or a listing.
 */
package com.veltelix.turnkeycore.Model;

import java.io.Serializable;

/** A latitude/longitude box. */
public class Bounds implements Serializable {
    /**
     * An approximate miles-per-degree figure for latitude; longitude reuses it scaled by the
     * cosine of the latitude.
     */
    private static final double MILES_PER_DEGREE = 69.0;

    private double latNorth;
    private double latSouth;
    private double lonEast;
    private double lonWest;

    public Bounds() {
    }

    public Bounds(double latNorth, double latSouth, double lonEast, double lonWest) {
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;
    }

    /** The box reaching radius miles from the listing's point each way. */
    public static Bounds around(Listing listing, double radius) {
        return around(listing.getLat(), listing.getLon(), radius);
    }

    /** The box reaching radius miles from lat/lon each way. */
    public static Bounds around(double lat, double lon, double radius) {
        double latDelta = radius / MILES_PER_DEGREE;
        // At radius 10 and latitude 60, latDelta = 10/69 ≈ 0.145; cos 60° = 0.5, so lonDelta =
        // 10/34.5 ≈ 0.290. The 0.01 floor keeps the divisor above zero near the poles, limiting
        // lonDelta to radius/0.69.
        double lonDelta = radius / (MILES_PER_DEGREE * Math.max(Math.cos(Math.toRadians(lat)), 0.01));
        return new Bounds(lat + latDelta, lat - latDelta, lon + lonDelta, lon - lonDelta);
    }

    public double getLatNorth() {
        return latNorth;
    }

    public void setLatNorth(double latNorth) {
        this.latNorth = latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public void setLatSouth(double latSouth) {
        this.latSouth = latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public void setLonEast(double lonEast) {
        this.lonEast = lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public void setLonWest(double lonWest) {
        this.lonWest = lonWest;
    }
}
