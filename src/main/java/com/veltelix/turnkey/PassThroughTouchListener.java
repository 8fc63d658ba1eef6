/*
 * Shared stateless touch listener whose false return lets every touch continue to the view's own
 * handling; the private constructor keeps instance the only object.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener
{
    static final View.OnTouchListener instance = new PassThroughTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // return that this event should continue processing
        return false;
    }

    private PassThroughTouchListener()
    {
    }
}
