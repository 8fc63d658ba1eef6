/*
 * Click handler that makes the map sliding menu run its search on any click, whatever view fired
 * it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MapMenuSearchClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.performSearch();
    }
    MapMenuSearchClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
