/*
 * Touch handler that shows the more-details label and input.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class ShowMoreDetailsTouchListener implements View.OnTouchListener {

    private final MakeOfferInclusionsFragment owner;

    ShowMoreDetailsTouchListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        owner.moreDetailsInput.setVisibility(View.VISIBLE);
        owner.moreDetailsLabel.setVisibility(View.VISIBLE);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
