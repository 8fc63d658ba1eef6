/*
 * Starts a provider search from the search screen's two inputs. The typed text and the address are
 * read at click time and handed, as arguments, to a new results fragment.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    private final ServiceProviderSearchFragment fragment;

    SearchButtonListener(ServiceProviderSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String searchLocation = fragment.addressSearch.getText().toString();
        String searchText = fragment.searchInput.getText().toString();

        ServiceProviderServiceFragment nextF = new ServiceProviderServiceFragment();
        Bundle args = new Bundle();
        // These keys must match the ones ServiceProviderServiceFragment reads. An empty location
        // makes it use the device location instead of geocoding.
        args.putString("searchLocation", searchLocation);
        args.putString("searchText", searchText);
        nextF.setArguments(args);
        FragmentManager fm = fragment.getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container_1, nextF, "Service Provider Service").addToBackStack("Service Provider RecyclerView").commit();
    }
}
