/*
 * Handles YES in the auto-renew cancel prompt. It dismisses the given dialog and sends the
 * unsubscribe request itself, reusing the fragment's unsubscribeCallback so that success shows the
 * same toast and clears the box.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;

final class UnsubscribeConfirmListener implements DialogInterface.OnClickListener
{
    private final SubscriptionPlanFragment2 callback;
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.dialog.dismiss();
        ApiUtils.getAuthed(this.callback.getActivity()).unsubscribePlan()
                .enqueue(this.callback.unsubscribeCallback);
    }

    UnsubscribeConfirmListener(SubscriptionPlanFragment2 callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
