package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends the chosen code under "com.Veltelix.statusUpdate" with RESULT_OK, or 0 if no button was
 * tapped. Nothing is sent without a target fragment.
 */
final class UpdateOfferStatusOkClickListener implements DialogInterface.OnClickListener {
    private final UpdateOfferStatusDialogFragment statusDialog;

    UpdateOfferStatusOkClickListener(UpdateOfferStatusDialogFragment statusDialog) {
        this.statusDialog = statusDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        Bundle returnBundle = new Bundle();

        if (statusDialog.getTargetFragment() != null) {
            returnBundle.putInt("com.Veltelix.statusUpdate", statusDialog.selectedStatus);
            intent.putExtras(returnBundle);
            statusDialog.getTargetFragment().onActivityResult(statusDialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
