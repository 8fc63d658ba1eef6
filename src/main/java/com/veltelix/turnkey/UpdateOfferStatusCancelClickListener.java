/*
 * Dismisses the offer status dialog when Cancel is pressed, so the target fragment never receives
 * the code held in selectedStatus.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class UpdateOfferStatusCancelClickListener implements DialogInterface.OnClickListener {
    private final UpdateOfferStatusDialogFragment statusDialog;

    UpdateOfferStatusCancelClickListener(UpdateOfferStatusDialogFragment statusDialog) {
        this.statusDialog = statusDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        statusDialog.dismiss();
    }
}
