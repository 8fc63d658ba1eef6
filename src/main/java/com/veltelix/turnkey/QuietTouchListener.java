/*
 * Shared touch listener that does nothing and returns false, leaving each touch to the view's
 * default handling.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class QuietTouchListener implements View.OnTouchListener
{
    static final View.OnTouchListener instance = new QuietTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        return false;
    }

    private QuietTouchListener() {}
}
