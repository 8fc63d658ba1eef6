package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that reveals the legal description label and field, and scrolls the owner's scroll
 * view to the bottom.
 */
final class ShowLegalDescriptionTouchListener implements View.OnTouchListener
{
    private final MakeOfferBuyerInfoFragment owner;

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // show the pair of property panel entries

        owner.legalDescriptionLabel.setVisibility(View.VISIBLE);    // set the legal description label title visible
        owner.scrollView.fullScroll(View.FOCUS_DOWN);       // move the scroll view to focus these newly opened panel entries
        owner.legalDescriptionField.setVisibility(View.VISIBLE);    // show the legal description panel entry fields
        // Returning false lets the touched view go on handling the event.
        return false;
    }

    ShowLegalDescriptionTouchListener(final MakeOfferBuyerInfoFragment owner)
    {
        this.owner = owner;
    }
}
