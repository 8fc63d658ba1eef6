/*
 * Single shared touch listener, reached through instance, that returns false so every touch
 * continues to the view's own handling unchanged.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class SilentTouchListener implements View.OnTouchListener
{
    static final View.OnTouchListener instance = new SilentTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // return that this event should continue processing
        return false;
    }

    private SilentTouchListener()
    {
    }
}
