package com.veltelix.turnkey;

import android.content.DialogInterface;

/**
 * Stateless NO handler. The private constructor keeps it to the one shared instance.
 */
final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener dismissListener =
            new DismissDialogClickListener2();

    private DismissDialogClickListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoPagerFragment2.dismissDialog(dialog);
    }
}
