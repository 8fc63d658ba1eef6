package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that opens the accessor number entry panel and scrolls the owner's scroll view to
 * the bottom.
 */
final class ShowAccessorsNumberTouchListener implements View.OnTouchListener
{
    private final MakeOfferBuyerInfoFragment owner;

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // show the accessor number entry panel

        owner.accessorsNumberLayout.setVisibility(View.VISIBLE);                 // open the accessors number entry panel
        owner.scrollView.fullScroll(View.FOCUS_DOWN);    // move the scroll view to focus the newly opened entry panel
        // Returning false lets the touched view go on handling the event.
        return false;
    }

    ShowAccessorsNumberTouchListener(final MakeOfferBuyerInfoFragment owner)
    {
        this.owner = owner;
    }
}
