/*
 * Opens a search result from the listing adapter in whichever host its context belongs to.
 * ActivityBuyer shows listing hubs and ActivitySeller shows hub selection, each given a new
 * ListingLoader that wraps the stored MapResponse. If the context is neither type, the click does
 * nothing.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class ListingSelectClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch.ListingAdapter searchCallbacks;

    private final MapResponse response;

    ListingSelectClickListener(final FragmentBuyerSearch.ListingAdapter searchCallbacks,
                               final MapResponse response) {
        this.searchCallbacks = searchCallbacks;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        if (this.searchCallbacks.context instanceof ActivityBuyer) {
            ((ActivityBuyer) this.searchCallbacks.context).showListingHubs(new ListingLoader(this.response));
        }
        if (this.searchCallbacks.context instanceof ActivitySeller) {
            ((ActivitySeller) this.searchCallbacks.context).showHubSelection(new ListingLoader(this.response));
        }
    }
}
