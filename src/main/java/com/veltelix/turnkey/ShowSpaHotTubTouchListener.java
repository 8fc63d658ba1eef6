/*
 * Touch handler that shows the spa/hot tub label and row.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class ShowSpaHotTubTouchListener implements View.OnTouchListener {

    private final MakeOfferInclusionsFragment owner;

    ShowSpaHotTubTouchListener(MakeOfferInclusionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        owner.spaHotTubLabel.setVisibility(View.VISIBLE);
        owner.spaHotTubLayout.setVisibility(View.VISIBLE);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }

}
