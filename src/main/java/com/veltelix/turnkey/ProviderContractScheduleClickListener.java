/*
 * Forwards each click to the provider detail fragment's openContractSchedule; the listener holds
 * only that fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProviderContractScheduleClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    ProviderContractScheduleClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openContractSchedule();
    }
}
