/*
 * Handles YES in the connect dialog by passing the stored dialog to the fragment's
 * sendConnectRequest, which dismisses it and opens the quote form.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ConnectConfirmListener implements DialogInterface.OnClickListener {
    private final AgentDetailFragment fragment;
    private final AlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.sendConnectRequest(this.dialog);
    }

    ConnectConfirmListener(AgentDetailFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
