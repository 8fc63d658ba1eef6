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
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (mapFragmentSlidingMenu.work2Button.getVisibility() == 8) {
            mapFragmentSlidingMenu.work2Button.setVisibility(0);
        }
        if (mapFragmentSlidingMenu.poi4Button.getVisibility() == 8) {
            mapFragmentSlidingMenu.poi4Button.setVisibility(0);
        } else {
            // poi5 appears only when poi4 and work2 were already visible. For example, the first
            // click shows work2 and poi4, and the second shows poi5. If poi4 is INVISIBLE, the
            // click does nothing more.
            boolean poi4Visible = mapFragmentSlidingMenu.poi4Button.getVisibility() == 0;
            if (!poi4Visible || mapFragmentSlidingMenu.work2Button.getVisibility() != 0) {
                return;
            }
            mapFragmentSlidingMenu.poi5Button.setVisibility(0);
        }
    }
    ToggleSearchPanelListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
