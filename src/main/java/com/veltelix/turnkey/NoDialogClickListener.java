/*
 * Stateless dialog button handler that only dismisses its dialog; the private constructor makes
 * INSTANCE the one shared object.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class NoDialogClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new NoDialogClickListener();

    private NoDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ListingDetailFragment.dismissDialog(dialog);
    }
}
