/*
 * Passes every click to the sliding map menu's toggleSatelliteView, so each press flips the map
 * between its two views.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SatelliteToggleClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.toggleSatelliteView();
    }
    SatelliteToggleClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
