/*
 * Reveals the custom inclusions label and layout whenever the spa hot tub description input is
 * touched.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class SpaHotTubDescriptionTouchListener implements View.OnTouchListener {
    private final MakeOfferInclusionsFragment fragment;

    SpaHotTubDescriptionTouchListener(MakeOfferInclusionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.customInclusionsLabel.setVisibility(View.VISIBLE);
        fragment.customInclusionsLayout.setVisibility(View.VISIBLE);

        // Returning false leaves the touch unconsumed, so the EditText still handles focus and the
        // cursor.
        return false;
    }
}
