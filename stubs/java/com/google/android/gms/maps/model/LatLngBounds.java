// Stand-in for Google Maps' LatLngBounds (play-services-maps): a lat/lng rectangle that may cross the 180th meridian.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * There is no check here, unlike the library, which throws IllegalArgumentException when the
     * southwest latitude is north of the northeast one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(point.longitude);
    }

    private boolean containsLongitude(double lng) {
        if (southwest.longitude <= northeast.longitude) {
            return southwest.longitude <= lng && lng <= northeast.longitude;
        }
        return southwest.longitude <= lng || lng <= northeast.longitude;
    }

    public LatLngBounds including(LatLng point) {
        return new Builder().include(southwest).include(northeast).include(point).build();
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double east = northeast.longitude;
        if (southwest.longitude > east) {
            east += 360;
        }
        return new LatLng(lat, (southwest.longitude + east) / 2);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!(west <= east ? west <= lng && lng <= east : west <= lng || lng <= east)) {
                // widen on the side that needs the shorter extension
                if (((west - lng) % 360 + 360) % 360 < ((lng - east) % 360 + 360) % 360) {
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
