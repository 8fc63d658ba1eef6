/*
 * When the host activity is an ActivityBuyer, a click opens the listing hubs for the home bound to
 * this row, wrapped in a ListingLoader; with any other host the click does nothing.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class ShowPhotoClickListener implements View.OnClickListener {
    private final SavedHomesFragment.HomesAdapter adapter;
    private final MapResponse home;

    @Override
    public final void onClick(View view) {
        if ((adapter.fragment.getActivity() instanceof ActivityBuyer)) {
            ((ActivityBuyer) adapter.fragment.getActivity()).showListingHubs(new ListingLoader(home));
        }
        adapter.fragment.getActivity();
    }

    ShowPhotoClickListener(SavedHomesFragment.HomesAdapter adapter, MapResponse home) {
        this.adapter = adapter;
        this.home = home;
    }
}
