/*
 * Records status code 2 on the offer status dialog when the executed radio button is tapped; the
 * Update button's listener later returns it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ExecutedRadioClickListener implements View.OnClickListener {
    private final UpdateOfferStatusDialogFragment statusDialog;

    ExecutedRadioClickListener(UpdateOfferStatusDialogFragment statusDialog) {
        this.statusDialog = statusDialog;
    }

    @Override
    public void onClick(View v) {
        statusDialog.selectedStatus = 2;
    }
}
