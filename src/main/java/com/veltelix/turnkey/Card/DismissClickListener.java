/*
 * Stateless dialog button handler that only closes the dialog through HomeInfoCard.dismissDialog.
 * The private constructor makes dismissListener the single shared instance.
 */
package com.veltelix.turnkey.Card;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener dismissListener = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeInfoCard.dismissDialog(dialog);
    }
}
