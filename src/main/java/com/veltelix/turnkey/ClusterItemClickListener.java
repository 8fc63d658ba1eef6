package com.veltelix.turnkey;

final class ClusterItemClickListener implements com.google.maps.android.a.c.d {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final boolean a(com.google.maps.android.a.b_2 item) {
        // Stores the item for MarkerClickListener; a non-MapProfitIcon item throws
        // ClassCastException.
        mapFragment.selectedMarkerIcon = (MapProfitIcon) item;
        return false;
    }

    ClusterItemClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

}
