/*
 * On any touch, reveals the listed-deadline label and layout and scrolls to the bottom; returning
 * false leaves the touch to the view.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

final class ShowListedDeadlineTouchListener implements View.OnTouchListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    /**
     * onTouch runs for every event of a gesture, so these steps repeat on down, move and up;
     * setting the same state again changes nothing.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        details.currentAddressListedDeadlineLabel.setVisibility(View.VISIBLE);
        details.scrollView.fullScroll(View.FOCUS_DOWN);
        details.currentAddressListedDeadlineLayout.setVisibility(View.VISIBLE);
        return false;
    }

    ShowListedDeadlineTouchListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }
}
