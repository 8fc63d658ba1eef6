/*
 * Click handler that calls subscribe on the SubscriptionFragment it holds; the clicked view is not
 * used, so several views can share it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PaymentFlowClickListener implements View.OnClickListener {
    private final SubscriptionFragment paymentFlow;

    PaymentFlowClickListener(SubscriptionFragment paymentFlow) {
        this.paymentFlow = paymentFlow;
    }

    @Override
    public final void onClick(View v) {
        paymentFlow.subscribe();
    }
}
