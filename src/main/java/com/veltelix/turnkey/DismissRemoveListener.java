/*
 * Shared, stateless handler for the NO button of the remove-promotion dialog; it closes the dialog
 * and leaves the promotion as it is.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissRemoveListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new DismissRemoveListener();

    private DismissRemoveListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyListingsFragment.ListingsAdapter.dismissRemoveDialog(dialog);
    }

}
