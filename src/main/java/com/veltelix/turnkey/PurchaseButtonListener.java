/*
 * Reveals the complete-purchase button when the change-payment button is clicked; that visibility
 * change is all this handler does.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PurchaseButtonListener implements View.OnClickListener {
    private final SubscriptionFragment fragment;

    PurchaseButtonListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.completePurchaseButton.setVisibility(View.VISIBLE);
    }
}
