/*
 * Records status code 1 on the offer status dialog when the sent radio button is tapped; the
 * Update button's listener later returns it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SentRadioClickListener implements android.view.View.OnClickListener {
    private final UpdateOfferStatusDialogFragment statusDialog;

    SentRadioClickListener(UpdateOfferStatusDialogFragment statusDialog) {
        this.statusDialog = statusDialog;
    }

    @Override
    public void onClick(View v) {
        statusDialog.selectedStatus = 1;
    }
}
