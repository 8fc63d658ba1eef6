/*
 * Handles NO in the options-menu cancel dialog by passing its dialog to the fragment's static
 * dismiss helper; no request is sent to the server.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        SubscriptionPlanFragment2.dismissCancelDialog(this.dialog);
    }

    CancelDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
