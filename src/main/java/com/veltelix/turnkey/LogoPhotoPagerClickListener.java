/*
 * Click handler that asks the service-provider detail fragment to show its photo pager, whatever
 * view was clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LogoPhotoPagerClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    LogoPhotoPagerClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showPhotoPager();
    }
}
