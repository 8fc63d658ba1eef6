/*
 * Relays a dialog button press to the owning cash flow fragment's openInvestorPlans, handing over
 * the captured alert dialog.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class PaymentConfirmListener
implements DialogInterface.OnClickListener {
    private final DisplayCashFlowFragment owner;
    private final AlertDialog dialog;

    PaymentConfirmListener(DisplayCashFlowFragment displayCashFlowFragment, AlertDialog alertDialog) {
        this.owner = displayCashFlowFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The button index n is ignored.
        this.owner.openInvestorPlans(this.dialog);
    }
}
