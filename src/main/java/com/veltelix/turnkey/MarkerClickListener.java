/*
 * Opens the detail view when a marker's info window is tapped, using the icon the cluster-item
 * listener stored in selectedMarkerIcon rather than the tapped marker itself.
 */
package com.veltelix.turnkey;

import android.os.Bundle;

final class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mapValue", mapFragment.selectedMarkerIcon);
        // Unlike the adapter path, this sets the listview flag explicitly to false.
        bundle.putBoolean("listview", false);
        ((RadarSearchFragment) mapFragment.getParentFragment()).showDetailFragment(bundle);
    }

    MarkerClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

}
