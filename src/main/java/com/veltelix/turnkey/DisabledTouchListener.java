/*
 * Single shared touch listener reached through instance; returning false consumes nothing, so the
 * view handles each touch as it would with no listener.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class DisabledTouchListener implements View.OnTouchListener
{
    static final View.OnTouchListener instance = new DisabledTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // return that this event should continue processing
        return false;
    }

    private DisabledTouchListener()
    {
    }
}
