package com.veltelix.turnkey;

import android.view.View;

/**
 * Despite the class name, this selects work2.
 */
final class ApplySearchClickListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View v) {
        this.menu.selectWork2();
    }
    ApplySearchClickListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
