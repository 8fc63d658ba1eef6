/*
 * Click handler that tells the map fragment's sliding menu to show its listings list; it holds no
 * state other than that menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowListingsListClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.showListingsList();
    }
    ShowListingsListClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
