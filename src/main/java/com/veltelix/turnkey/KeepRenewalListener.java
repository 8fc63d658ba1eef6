/*
 * Handles NO in the auto-renew cancel prompt. The tap that opened the prompt has already toggled
 * the checkbox, so this dismisses the given dialog and sets the box back to checked.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class KeepRenewalListener implements DialogInterface.OnClickListener
{
    private final SubscriptionPlanFragment2 callback;
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.dialog.dismiss();
        this.callback.autoRenewCheckBox.setChecked(true);
    }

    KeepRenewalListener(SubscriptionPlanFragment2 callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
