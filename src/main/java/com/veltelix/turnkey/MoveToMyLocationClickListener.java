/*
 * Recenters the sliding menu's map on the current location whenever the attached view is clicked;
 * all the work happens in moveToCurrentLocation.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MoveToMyLocationClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View view) {
        this.menu.moveToCurrentLocation();
    }
    MoveToMyLocationClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
