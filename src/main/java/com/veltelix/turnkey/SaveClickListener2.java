package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the contract schedule through the detail fragment on any click.
 */
final class SaveClickListener2 implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    SaveClickListener2(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openContractSchedule();
    }
}
