/*
 * OK button of SpdsMustReadDialog. It dismisses the dialog fragment and sends no result to any
 * target fragment.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class SpdsOkListener implements DialogInterface.OnClickListener {
    private final SpdsMustReadDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.dismiss();
    }

    SpdsOkListener(SpdsMustReadDialog spdsMustReadDialog) {
        this.owner = spdsMustReadDialog;
    }
}
