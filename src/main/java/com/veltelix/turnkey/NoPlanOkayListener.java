/*
 * Handles OKAY in the options-menu notice shown when no subscription is loaded, handing its dialog
 * to the fragment's static dismiss helper.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class NoPlanOkayListener implements DialogInterface.OnClickListener
{
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        SubscriptionPlanFragment2.dismissInfoDialog(this.dialog);
    }

    NoPlanOkayListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
