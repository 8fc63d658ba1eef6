/*
 * Stateless dialog handler shared through its one private instance; every click goes to
 * MapFragmentSlidingMenu.dismissDialog, whatever button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ResetDialogListener
implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new ResetDialogListener();

    private ResetDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MapFragmentSlidingMenu.dismissDialog(dialogInterface);
    }
}
