/*
 * Handles OKAY in the auto-renew notice shown when no subscription is loaded. It dismisses the
 * given dialog and clears the checkbox that the tap may just have checked.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class UncheckRenewalListener implements DialogInterface.OnClickListener
{
    private final SubscriptionPlanFragment2 callback;
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.dialog.dismiss();
        this.callback.autoRenewCheckBox.setChecked(false);
    }

    UncheckRenewalListener(SubscriptionPlanFragment2 callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
