/*
 * Re-runs the property search over the region of the map that is visible when the button is
 * clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MapBoundsClickListener implements View.OnClickListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final void onClick(View v) {
        // Markers from the previous search are dropped first, so new results are not mixed with
        // them.
        mapFragment.clusterManager.clearItems();
        mapFragment.mapBounds = mapFragment.googleMap.getProjection().getVisibleRegion().latLngBounds;
        mapFragment.searchProperties("##MAPBOUNDS##");
    }

    MapBoundsClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
