/*
 * Touch handler whose return value comes from the buyer-info fragment's prefillBuyerEmail: true
 * consumes the touch, and false lets the view handle it as usual.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

final class PrefillBuyerEmailTouchListener implements View.OnTouchListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return details.prefillBuyerEmail();
    }

    PrefillBuyerEmailTouchListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }
}
