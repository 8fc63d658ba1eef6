/*
 * SEND EMAIL button of SpdsMustReadDialog. When a target fragment is set, it reports the dialog's
 * create-account text back to it; without one, nothing happens apart from AlertDialog's own
 * closing.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SpdsSendEmailListener implements DialogInterface.OnClickListener {
    private final SpdsMustReadDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (owner.getTargetFragment() != null) {
            Intent intent = new Intent();
            // The extra "com.Veltelix.Return" carries createAccountText's text with RESULT_OK.
            intent.putExtra("com.Veltelix.Return", owner.createAccountText.getText().toString());
            owner.getTargetFragment().onActivityResult(owner.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    SpdsSendEmailListener(SpdsMustReadDialog spdsMustReadDialog) {
        this.owner = spdsMustReadDialog;
    }
}
