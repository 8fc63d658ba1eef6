/*
 * Opens the detail card for a tapped saved home by wrapping the home at that list position in a
 * ListingLoader and placing a ListingDetailFragment into the fragment's detail panel.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    private final SavedHomesFragment fragment;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListingLoader listing = new ListingLoader(fragment.homes.get(position));
        ListingDetailFragment detailFragment = ListingDetailFragment.newInstance(listing);
        // The panel is made visible here because SavedHomesFragment.onBackPressed checks its
        // visibility to decide what to close.
        fragment.detailLayout.setVisibility(View.VISIBLE);
        fragment.getChildFragmentManager().beginTransaction().replace(fragment.detailLayout.getId(), detailFragment, "Selected Property Card View").addToBackStack("Fragment Swipe Homes").commit();
    }

    HomeItemClickListener(SavedHomesFragment fragment) {
        this.fragment = fragment;
    }
}
