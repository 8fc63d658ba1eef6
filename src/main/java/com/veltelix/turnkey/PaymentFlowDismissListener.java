/*
 * Dialog button handler that passes the clicked dialog to SubscriptionFragment.showCardSelection;
 * the button index is ignored, so the same action runs for any button.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class PaymentFlowDismissListener implements DialogInterface.OnClickListener {
    private final SubscriptionFragment paymentFlow;

    PaymentFlowDismissListener(SubscriptionFragment paymentFlow) {
        this.paymentFlow = paymentFlow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        paymentFlow.showCardSelection(dialog);
    }
}
