/*
 * Binds one service provider to a view, so a tap passes that provider to the list owner's
 * onProviderClicked.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.ServiceProvider;

final class ProviderClickListener implements View.OnClickListener {

    private final ProviderListHandler adapterOwner;
    private final ServiceProvider provider;

    ProviderClickListener(ProviderListHandler adapterOwner, ServiceProvider provider) {
        this.adapterOwner = adapterOwner;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        adapterOwner.onProviderClicked(provider);
    }

}
