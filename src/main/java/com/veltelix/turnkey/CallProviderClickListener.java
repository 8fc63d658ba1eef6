/*
 * Delegates each click to the service-provider detail fragment's callProvider, keeping only a
 * reference to that fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CallProviderClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    CallProviderClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.callProvider();
    }
}
