package com.veltelix.turnkey;

import android.view.View;

/**
 * Each click reveals at most one more row of buttons.
 */
final class ToggleSearchPanelListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View view) {
        MapFragmentSlidingMenu mapFragmentSlidingMenu = this.menu;
        if (mapFragmentSlidingMenu.work2Button.getVisibility() == View.GONE) {
            mapFragmentSlidingMenu.work2Button.setVisibility(View.VISIBLE);
        }
        if (mapFragmentSlidingMenu.poi4Button.getVisibility() == View.GONE) {
            mapFragmentSlidingMenu.poi4Button.setVisibility(View.VISIBLE);
        } else {
            // poi5 appears only when poi4 and work2 were already visible. For example, the first
            // click shows work2 and poi4, and the second shows poi5. If poi4 is INVISIBLE, the
            // click does nothing more.
            boolean poi4Visible = mapFragmentSlidingMenu.poi4Button.getVisibility() == View.VISIBLE;
            if (!poi4Visible || mapFragmentSlidingMenu.work2Button.getVisibility() != View.VISIBLE) {
                return;
            }
            mapFragmentSlidingMenu.poi5Button.setVisibility(View.VISIBLE);
        }
    }
    ToggleSearchPanelListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
