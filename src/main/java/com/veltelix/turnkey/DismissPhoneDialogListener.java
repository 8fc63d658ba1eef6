/*
 * Stateless button handler that closes the phone dialog through
 * SellerDetailsFragment.dismissPhoneDialog; the single shared instance can serve any number of
 * dialogs.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissPhoneDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new DismissPhoneDialogListener();

    private DismissPhoneDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SellerDetailsFragment.dismissPhoneDialog(dialog);
    }
}
