/*
 * Dialog button handler that dismisses the AlertDialog captured at construction, through the
 * fragment's static dismiss helper.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RadarDetailFragment.dismissDialog(dialog);
    }
}
