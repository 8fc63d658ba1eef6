/*
 * Touch handler that forwards every map touch event to the menu's handleDrawTouch and returns its
 * result; true marks the event consumed.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener
implements View.OnTouchListener {
    private final MapFragmentSlidingMenu menu;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.menu.handleDrawTouch(motionEvent);
    }
    MapTouchListener(MapFragmentSlidingMenu mapFragmentSlidingMenu) {
        this.menu = mapFragmentSlidingMenu;
    }
}
