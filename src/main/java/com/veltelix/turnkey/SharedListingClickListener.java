package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.SharedListingInterface;

/**
 * Built by the buyer search, it holds both the shared listing and its loader so the property card
 * can show them together; both are fixed at construction.
 * Built by the seller activity, on click it asks the loader for the shared listing. The reply goes
 * to a listener built from the same activity and loader.
 */
final class SharedListingClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch fragment;

    private final SharedListingInterface sharedListing;

    private final ListingLoader listing;

    private final ActivitySeller activity;

    SharedListingClickListener(final FragmentBuyerSearch fragment,
                               final SharedListingInterface sharedListing,
                               final ListingLoader listing) {
        this.fragment = fragment;
        this.sharedListing = sharedListing;
        this.listing = listing;
        this.activity = null;
    }

    SharedListingClickListener(ActivitySeller activity, ListingLoader listingLoader) {
        this.activity = activity;
        this.listing = listingLoader;
        this.fragment = null;
        this.sharedListing = null;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity != null) {

            listing.getSharedListing(activity,
            new ListingShareListener(activity, listing));
            return;
        }
        this.fragment.showPropertyCard(this.sharedListing, this.listing);
    }

}
