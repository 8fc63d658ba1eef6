/*
 * Shared, stateless handler for the NO button of the promote-listing dialog; it closes the dialog
 * without sending any request.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissPromoteListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new DismissPromoteListener();

    private DismissPromoteListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyListingsFragment.ListingsAdapter.dismissPromoteDialog(dialog);
    }

}
