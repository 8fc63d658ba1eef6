package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this runs the search directly.
 */
final class ShowFilterClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.performSearch();
    }
    ShowFilterClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
