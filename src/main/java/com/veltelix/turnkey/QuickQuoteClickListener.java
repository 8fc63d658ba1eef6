/*
 * Sends every click, whichever view fired it, to the detail fragment's
 * openContractScheduleWithDetails; the listener keeps no state of its own.
 */
package com.veltelix.turnkey;

import android.view.View;

final class QuickQuoteClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    QuickQuoteClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openContractScheduleWithDetails();

    }
}
