/*
 * Forwards each click to the sliding map menu's selectPoi4. The menu is fixed at construction, and
 * the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects poi4.
 */
final class SelectPoi4ClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectPoi4();
    }
    SelectPoi4ClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
