/*
 * Stateless dialog button handler: its one shared instance ignores the button index and passes the
 * clicked dialog to the detail fragment's confirm-dialog dismissal.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AddToTeamCancelListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener onCancelListener = new AddToTeamCancelListener();

    private AddToTeamCancelListener() { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceProviderDetailFragment.dismissConfirmDialog(dialog);
    }
}
