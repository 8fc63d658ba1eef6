/*
 * Passes the captured alert dialog to the static dismissCheckout helper, so this listener needs no
 * checkout dialog instance.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CheckoutDismissListener
implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    CheckoutDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        CheckoutDialog.dismissCheckout(this.dialog);
    }
}
