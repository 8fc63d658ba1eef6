/*
 * Shows a yes/cancel prompt asking whether to send the agent a client request. Both button
 * listeners receive a separately created, unshown AlertDialog, while thisDialog is the one
 * displayed. AlertDialog buttons close the shown dialog on their own, and YES goes on to
 * ConnectConfirmListener.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.view.View;

final class ConnectDialogClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
        AlertDialog thisDialog = new AlertDialog.Builder(fragment.getActivity()).setTitle("Connect With Agent").setMessage("Would you like to send this agent a request to become one of their clients? You'll have a chance to send them a message as well.").setPositiveButton("YES", new ConnectConfirmListener(fragment, dialog)).setNegativeButton("CANCEL", new ConnectCancelListener(dialog)).create();
        thisDialog.show();
    }

    ConnectDialogClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
