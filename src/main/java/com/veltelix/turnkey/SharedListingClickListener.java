package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.SharedListingInterface;

/**
 * Holds both the shared listing and its loader so the property card can show them together; both
 * are fixed at construction.
 */
final class SharedListingClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch fragment;

    private final SharedListingInterface sharedListing;

    private final ListingLoader listing;

    SharedListingClickListener(final FragmentBuyerSearch fragment,
                               final SharedListingInterface sharedListing,
                               final ListingLoader listing) {
        this.fragment = fragment;
        this.sharedListing = sharedListing;
        this.listing = listing;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.showPropertyCard(this.sharedListing, this.listing);
    }

}
