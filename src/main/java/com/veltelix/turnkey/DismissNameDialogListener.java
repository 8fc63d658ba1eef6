/*
 * Stateless button handler that closes the name dialog through
 * SellerDetailsFragment.dismissNameDialog; the single shared instance can serve any number of
 * dialogs.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissNameDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new DismissNameDialogListener();

    private DismissNameDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SellerDetailsFragment.dismissNameDialog(dialog);
    }
}
