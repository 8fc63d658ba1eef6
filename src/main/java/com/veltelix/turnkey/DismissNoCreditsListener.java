/*
 * Shared, stateless handler for the OKAY button of the not-enough-credits dialog; it only closes
 * the dialog through the adapter's static helper.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissNoCreditsListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new DismissNoCreditsListener();

    private DismissNoCreditsListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyListingsFragment.ListingsAdapter.dismissNoCreditsDialog(dialog);
    }

}
