package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the contract schedule with details through the detail fragment when clicked.
 */
final class CancelClickListener3 implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    CancelClickListener3(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openContractScheduleWithDetails();

    }
}
