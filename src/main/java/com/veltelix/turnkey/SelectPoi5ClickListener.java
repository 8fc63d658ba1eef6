/*
 * Forwards each click to the sliding map menu's selectPoi5. The menu is fixed at construction, and
 * the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects poi5.
 */
final class SelectPoi5ClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectPoi5();
    }
    SelectPoi5ClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
