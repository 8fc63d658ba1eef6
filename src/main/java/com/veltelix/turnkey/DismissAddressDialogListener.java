/*
 * Stateless button handler that closes the address dialog through
 * SellerDetailsFragment.dismissAddressDialog; the single shared instance can serve any number of
 * dialogs.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissAddressDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new DismissAddressDialogListener();

    private DismissAddressDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SellerDetailsFragment.dismissAddressDialog(dialog);
    }
}
