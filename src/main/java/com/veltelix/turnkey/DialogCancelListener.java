/*
 * Cancels the dialog whose negative button was pressed, through
 * DocumentGeneralFragment.cancelDialog; one shared instance serves every dialog that uses it.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener CANCEL_LISTENER = new DialogCancelListener();

    private DialogCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DocumentGeneralFragment.cancelDialog(dialog);
    }
}
