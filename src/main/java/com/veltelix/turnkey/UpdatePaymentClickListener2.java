/*
 * Forwards taps on the update-payment button to the fragment, which records analytics and slides
 * in the card-selection screen.
 */
package com.veltelix.turnkey;

import android.view.View;

final class UpdatePaymentClickListener2 implements View.OnClickListener
{
    private final SubscriptionPlanFragment2 fragment;

    @Override
    public final void onClick(View view)
    {
        this.fragment.showUpdatePayment();
    }

    UpdatePaymentClickListener2(SubscriptionPlanFragment2 fragment) {
        this.fragment = fragment;
    }
}
