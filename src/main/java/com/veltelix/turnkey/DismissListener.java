/*
 * Closes the AddFriendDialog when its Cancel button is pressed, without sending any result to the
 * target fragment.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    private final AddFriendDialog dialog;

    @SuppressWarnings("unused")
    DismissListener(final AddFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
        this.dialog.dismiss();
    }
}
