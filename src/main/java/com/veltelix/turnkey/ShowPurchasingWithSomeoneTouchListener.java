/*
 * On any touch, scrolls to the bottom and reveals the purchasing-with-someone label and layout;
 * returning false leaves the touch to the view.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

final class ShowPurchasingWithSomeoneTouchListener implements View.OnTouchListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    /**
     * onTouch runs for every event of a gesture, so these steps repeat on down, move and up;
     * setting the same state again changes nothing.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        details.scrollView.fullScroll(View.FOCUS_DOWN);
        details.purchasingWithSomeoneLabel.setVisibility(View.VISIBLE);
        details.purchasingWithSomeoneLayout.setVisibility(View.VISIBLE);
        return false;
    }

    ShowPurchasingWithSomeoneTouchListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }
}
