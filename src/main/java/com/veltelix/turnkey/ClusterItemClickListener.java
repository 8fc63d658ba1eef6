/*
 * Stores the clicked cluster item on the fragment so the info-window listener can open it later.
 */
package com.veltelix.turnkey;

final class ClusterItemClickListener implements com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener {

    private final RadarSearchMapFragment mapFragment;

    @Override
    public final boolean onClusterItemClick(com.google.maps.android.clustering.ClusterItem item) {
        mapFragment.selectedMarkerIcon = (MapProfitIcon) item;
        // False leaves the click unconsumed, so the default marker handling still runs.
        return false;
    }

    ClusterItemClickListener(RadarSearchMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

}
