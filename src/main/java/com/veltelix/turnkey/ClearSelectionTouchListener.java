/*
 * On any touch of its view, deselects the buyer-info fragment's listed-deadline not-sure button
 * and scrolls the shared scroll view to its bottom, without consuming the touch.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

final class ClearSelectionTouchListener implements View.OnTouchListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        details.currentAddressListedDeadlineNotSureButton.setSelected(false);
        details.scrollView.fullScroll(View.FOCUS_DOWN);
        // Returning false leaves the event to the view, so its normal touch handling still runs
        // after this.
        return false;
    }

    ClearSelectionTouchListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }
}
