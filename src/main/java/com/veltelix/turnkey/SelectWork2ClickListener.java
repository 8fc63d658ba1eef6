/*
 * Forwards each click to the sliding map menu's selectWork2. The menu is fixed at construction,
 * and the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects work2.
 */
final class SelectWork2ClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectWork2();
    }
    SelectWork2ClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
