/*
 * Stateless dialog button listener, shared through INSTANCE, that cancels whichever dialog was
 * clicked by passing it to the fragment's static cancelDialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new CancelDialogClickListener();

    private CancelDialogClickListener(){

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ContractDocumentFragment.cancelDialog(dialogInterface);
    }

}
