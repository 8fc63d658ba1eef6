/*
 * On any touch, scrolls to the bottom and reveals the property address label and field; returning
 * false leaves the touch to the view.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

final class ShowPropertyAddressTouchListener implements View.OnTouchListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    /**
     * onTouch runs for every event of a gesture, so these steps repeat on down, move and up;
     * setting the same state again changes nothing.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        details.scrollView.fullScroll(View.FOCUS_DOWN);
        details.propertyAddressLabel.setVisibility(View.VISIBLE);
        details.propertyAddressField.setVisibility(View.VISIBLE);
        return false;
    }

    ShowPropertyAddressTouchListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }
}
