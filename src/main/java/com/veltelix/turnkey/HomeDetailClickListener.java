/*
 * On a click, asks the host activity to show listing hubs, passing a ListingLoader built from the
 * MapResponse bound to this row.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class HomeDetailClickListener implements View.OnClickListener {

    private final MapResponse home;
    private final SwipedHomesFragment.HomesAdapter adapter;

    HomeDetailClickListener(SwipedHomesFragment.HomesAdapter adapter, MapResponse response) {
        this.adapter = adapter;
        this.home = response;
    }

    @Override
    public void onClick(View v) {
        // When the adapter's fragment is hosted by any other activity, or has none, the click does
        // nothing.
        if (adapter.fragment.getActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) adapter.fragment.getActivity()).showListingHubs(new ListingLoader(home));
        }
        adapter.fragment.getActivity();
    }
}
