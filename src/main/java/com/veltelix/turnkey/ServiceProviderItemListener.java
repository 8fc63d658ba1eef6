/*
 * Opens the detail screen for a provider picked in the results list, passing along the results
 * fragment's current search location, text and category.
 */
package com.veltelix.turnkey;

import android.app.Fragment;

import com.veltelix.turnkeycore.Model.Entity;

final class ServiceProviderItemListener implements ServiceProviderAdapter.ServiceProviderListener {
    private final ServiceProviderServiceFragment searchCallback;

    ServiceProviderItemListener(ServiceProviderServiceFragment searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public final void onProviderSelected(Entity provider) {
        Fragment f = ServiceProviderDetailFragment.newInstance(provider, searchCallback.searchLocation, searchCallback.searchText, searchCallback.category);
        // The back-stack entry lets back pop the detail view off.
        searchCallback.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, f, "DetailedServiceProvider").addToBackStack("Contract Schedule").commit();
    }
}
