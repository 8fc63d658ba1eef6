/*
 * Click handler for the change-payment button that makes the fragment's complete-purchase button
 * visible; repeated taps have no further effect.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ShowCardContainerClickListener implements View.OnClickListener {
    private final SubscriptionPlanFragment fragment;

    ShowCardContainerClickListener(SubscriptionPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.completePurchaseButton.setVisibility(View.VISIBLE);
    }
}
