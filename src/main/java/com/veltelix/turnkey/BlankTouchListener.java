/*
 * Shared stateless touch listener that returns false for every event, so the view's own touch and
 * click handling still runs.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class BlankTouchListener implements View.OnTouchListener
{
    static final View.OnTouchListener instance = new BlankTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // return that this event should continue processing
        return false;
    }

    private BlankTouchListener() {}
}
