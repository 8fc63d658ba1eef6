package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects poi4.
 */
final class ShowMapClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectPoi4();
    }
    ShowMapClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
