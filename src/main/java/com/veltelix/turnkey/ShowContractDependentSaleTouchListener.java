package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that reveals the contract dependent home sale layout and its label, and scrolls
 * the owner's scroll view to the bottom.
 */
final class ShowContractDependentSaleTouchListener implements View.OnTouchListener
{
    private final MakeOfferBuyerInfoFragment owner;

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // show the contract dependent home sale panel elements

        owner.contractDependentHomeSaleLayout.setVisibility(View.VISIBLE);   // set the contract dependent panel entries visible
        owner.scrollView.fullScroll(View.FOCUS_DOWN);                // move the scroll view to focus the newly opened entries
        owner.contractDependentHomeSaleLabel.setVisibility(View.VISIBLE);   // set the contract dependent home sale panel entry label visible
        // Returning false lets the touched view go on handling the event.
        return false;
    }

    ShowContractDependentSaleTouchListener(final MakeOfferBuyerInfoFragment owner)
    {
        this.owner = owner;
    }
}
