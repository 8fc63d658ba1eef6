/*
 * Stateless dialog button handler shared through a single INSTANCE; each click passes the dialog
 * to the static TrialCheckCallback.dismissDialog helper.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class StaticDismissListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new StaticDismissListener();

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private StaticDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrialCheckCallback.dismissDialog(dialog);
    }
}
