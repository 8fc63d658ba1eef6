package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this toggles the satellite view.
 */
final class OpenMenuClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.toggleSatelliteView();
    }
    OpenMenuClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
