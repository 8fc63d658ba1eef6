/*
 * A stateless dialog button listener, shared through the single INSTANCE, that passes the clicked
 * dialog to RadarSearchFragment.dismissAlert.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RadarSearchFragment.dismissAlert(dialog);
    }
}
