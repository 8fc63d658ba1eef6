package com.veltelix.turnkey;

import android.app.Fragment;

import com.veltelix.turnkeycore.Model.ServiceProvider;

/**
 * Owner of a service-provider list: the fragment whose fragment manager opens a provider's details,
 * and the handler of a tapped provider.
 */
abstract class ProviderListHandler {
    Fragment owner;

    abstract void onProviderClicked(ServiceProvider provider);
}
