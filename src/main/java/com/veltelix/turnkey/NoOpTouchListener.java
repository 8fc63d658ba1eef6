/*
 * Shared, stateless touch listener that returns false for every event. The touch is therefore not
 * consumed, and the view's own touch handling still runs.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    static final View.OnTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private NoOpTouchListener() {
    }
}
