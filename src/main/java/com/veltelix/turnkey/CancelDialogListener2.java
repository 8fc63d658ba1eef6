package com.veltelix.turnkey;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    /**
     * Shared stateless instance that hands the clicked dialog to dismissConfirmDialog.
     */
    static final DialogInterface.OnClickListener onCancelListener = new CancelDialogListener2();

    private CancelDialogListener2() { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceProviderDetailFragment.dismissConfirmDialog(dialog);
    }
}
