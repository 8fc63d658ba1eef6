package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

    /**
     * Shared stateless instance. The private constructor keeps it the only one.
     */
    static final  DialogInterface.OnClickListener onCloseListener = new DismissDialogListener2();

    private DismissDialogListener2() { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceProviderDetailFragment.dismissCancelDialog(dialog);
    }
}
