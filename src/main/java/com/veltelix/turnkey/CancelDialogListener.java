/*
 * Stateless dialog click handler shared through one instance; every click hands the dialog to
 * MapFragmentSlidingMenu.cancelDialog, ignoring the button id.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class CancelDialogListener
implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new CancelDialogListener();
    @Override
    public void onClick(DialogInterface dialog,
                        int id) {
        MapFragmentSlidingMenu.cancelDialog(dialog);
    }
    private CancelDialogListener() {
    }
}
