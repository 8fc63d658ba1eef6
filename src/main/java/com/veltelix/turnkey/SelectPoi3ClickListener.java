/*
 * Forwards each click to the sliding map menu's selectPoi3. The menu is fixed at construction, and
 * the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects poi3.
 */
final class SelectPoi3ClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectPoi3();
    }
    SelectPoi3ClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
