package com.veltelix.turnkey;

/**
 * The home map's cluster items; what a selection listener of them is told.
 */
final class ClusterItemAdapter {

    interface ClusterItemListener {
        void onClusterItemSelected(MapFragmentSlidingMenu.MapProfitIcon item);
    }

    private ClusterItemAdapter() {
    }
}
