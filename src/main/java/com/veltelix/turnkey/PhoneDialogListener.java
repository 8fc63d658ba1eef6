/*
 * Stateless singleton handler for the missing-phone alert's button; it calls a static fragment
 * helper that dismisses the dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class PhoneDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new PhoneDialogListener();

    private PhoneDialogListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountNameFragment.dismissPhoneDialog(dialog);
    }
}
