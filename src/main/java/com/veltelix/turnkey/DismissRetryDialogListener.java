/*
 * Stateless NO-button handler for the address-not-found dialog in SellerDetailsFragment; it closes
 * the dialog through dismissRetryDialog, and no new lookup is started.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissRetryDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new DismissRetryDialogListener();

    private DismissRetryDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SellerDetailsFragment.dismissRetryDialog(dialog);
    }
}
