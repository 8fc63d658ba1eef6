/*
 * Touch handler that shows the dryers label and row.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class ShowDryersTouchListener implements View.OnTouchListener {

    private final MakeOfferInclusionsFragment owner;

    ShowDryersTouchListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        owner.dryersLabel.setVisibility(View.VISIBLE);
        owner.dryersLayout.setVisibility(View.VISIBLE);
        // Returning false lets the touched view go on handling the event normally.
        return false;
    }

}
