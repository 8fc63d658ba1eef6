/*
 * Stateless singleton handler for the missing-name alert's button; it calls a static fragment
 * helper that dismisses the dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class NameDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new NameDialogListener();

    private NameDialogListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountNameFragment.dismissNameDialog(dialog);
    }
}
