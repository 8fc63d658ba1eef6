/*
 * Handles a click on the not-sure answer: deselects the yes and no buttons, scrolls to the bottom,
 * and stores 2 in the fragment's shared choice field.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.view.View;

final class ListedDeadlineNotSureClickListener implements View.OnClickListener {
    @NonNull private final MakeOfferBuyerInfoFragment details;

    @Override
    public final void onClick(View v) {
        details.currentAddressListedNoButton.setSelected(false);
        details.scrollView.fullScroll(View.FOCUS_DOWN);
        details.currentAddressListedYesButton.setSelected(false);
        // The answer is kept as a number in this fragment field, not only in button selection
        // state.
        details.currentAddressListedChoice = 2;
    }

    ListedDeadlineNotSureClickListener(@NonNull MakeOfferBuyerInfoFragment details) {
        this.details = details;
    }
}
