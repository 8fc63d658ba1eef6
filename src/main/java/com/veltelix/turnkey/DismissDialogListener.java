/*
 * Provides one stateless click handler, shared through a static instance, that passes the clicked
 * dialog to MapSearchFilterFragment.dismissDialog whatever button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    static final android.content.DialogInterface.OnClickListener instance = new DismissDialogListener();

    private DismissDialogListener() {}

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        MapSearchFilterFragment.dismissDialog(dialog);
    }
}
