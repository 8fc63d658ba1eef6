/*
 * Shared no-op touch listener whose false return leaves each touch to the view; the private
 * constructor keeps instance single.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class InertTouchListener implements View.OnTouchListener
{
    static final View.OnTouchListener instance = new InertTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        return false;
    }

    private InertTouchListener() {}
}
