/*
 * Forwards a click to FragmentBuyerSearch.openListing with the ListingLoader fixed at
 * construction, so each view opens the listing it was built for.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PropertyClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch fragment;

    private final ListingLoader listing;

    PropertyClickListener(final FragmentBuyerSearch fragment,
                          final ListingLoader listing) {
        this.fragment = fragment;
        this.listing = listing;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.openListing(this.listing);
    }

}
