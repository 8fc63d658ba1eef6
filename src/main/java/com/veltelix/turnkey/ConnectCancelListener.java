/*
 * Closes the connect dialog on CANCEL. It dismisses the dialog given to its constructor, not the
 * interface passed to onClick.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ConnectCancelListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AgentDetailFragment.dismissDialog(this.dialog);
    }

    ConnectCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
