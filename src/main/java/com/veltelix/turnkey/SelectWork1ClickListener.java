/*
 * Forwards each click to the sliding map menu's selectWork1. The menu is fixed at construction,
 * and the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects work1.
 */
final class SelectWork1ClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectWork1();
    }
    SelectWork1ClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
