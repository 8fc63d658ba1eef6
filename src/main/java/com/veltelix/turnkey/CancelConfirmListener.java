/*
 * Routes YES in the options-menu cancel dialog to the fragment, which dismisses the dialog it is
 * given and sends the unsubscribe request.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelConfirmListener implements DialogInterface.OnClickListener
{
    private final SubscriptionPlanFragment2 fragment;
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.fragment.confirmUnsubscribe(this.dialog);
    }

    CancelConfirmListener(SubscriptionPlanFragment2 fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
