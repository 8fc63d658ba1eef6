/*
 * Each click asks the map sliding menu to show its clear-saved-places dialog; the listener holds
 * only that menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ClearSavedPlacesClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.showClearSavedDialog();
    }
    ClearSavedPlacesClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
