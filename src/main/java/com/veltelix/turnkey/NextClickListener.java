package com.veltelix.turnkey;

import android.view.View;

/**
 * Starts emailing the provider through the detail fragment when clicked.
 */
final class NextClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    NextClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.emailProvider();
    }
}
