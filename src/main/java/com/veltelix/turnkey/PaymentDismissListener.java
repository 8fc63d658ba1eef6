/*
 * Passes the captured alert dialog to the cash flow fragment's static dismissDialog helper, so no
 * fragment reference is kept.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class PaymentDismissListener
implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    PaymentDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        DisplayCashFlowFragment.dismissDialog(this.dialog);
    }
}
