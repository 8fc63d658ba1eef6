package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects poi3.
 */
final class ShowSortClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectPoi3();
    }
    ShowSortClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
