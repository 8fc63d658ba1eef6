/*
 * Stateless dialog button handler: its one shared instance ignores which button was pressed and
 * passes the dialog to the detail fragment's cancel-dialog dismissal.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AddToTeamAddListener implements DialogInterface.OnClickListener {

    static final  DialogInterface.OnClickListener onCloseListener = new AddToTeamAddListener();

    private AddToTeamAddListener() { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceProviderDetailFragment.dismissCancelDialog(dialog);
    }
}
