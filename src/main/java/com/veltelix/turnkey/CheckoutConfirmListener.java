/*
 * Relays a dialog button press to the owning checkout dialog, along with the alert dialog captured
 * at construction.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CheckoutConfirmListener
implements DialogInterface.OnClickListener {
    private final CheckoutDialog owner;
    private final AlertDialog dialog;

    CheckoutConfirmListener(CheckoutDialog checkoutDialog, AlertDialog alertDialog) {
        this.owner = checkoutDialog;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The button index n is never checked, so any button wired to this listener confirms.
        this.owner.confirmCheckout(this.dialog);
    }
}
