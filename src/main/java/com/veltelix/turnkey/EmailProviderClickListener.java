/*
 * Click handler that asks the service-provider detail fragment to email the provider, no matter
 * which view was clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class EmailProviderClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    EmailProviderClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.emailProvider();
    }
}
