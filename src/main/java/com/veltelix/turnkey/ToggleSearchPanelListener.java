/*
 * Reveals extra search buttons step by step and never hides any: starting with all of them GONE,
 * the first click shows work2 and poi4, and the second shows poi5.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ToggleSearchPanelListener
implements View.OnClickListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public void onClick(View view) {
        if (menu.work2Button.getVisibility() == View.GONE) {
            menu.work2Button.setVisibility(View.VISIBLE);
        }
        if (menu.poi4Button.getVisibility() == View.GONE) {
            menu.poi4Button.setVisibility(View.VISIBLE);
        } else {
            // Reached only when poi4 is not GONE; poi5 appears only if poi4 and work2 are both
            // VISIBLE, so an INVISIBLE poi4 stops the sequence.
            boolean poi4Visible = menu.poi4Button.getVisibility() == View.VISIBLE;
            if (!poi4Visible || menu.work2Button.getVisibility() != View.VISIBLE) {
                return;
            }
            menu.poi5Button.setVisibility(View.VISIBLE);
        }
    }
    ToggleSearchPanelListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
