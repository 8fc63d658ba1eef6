package com.veltelix.turnkey;

import android.view.View;

/**
 * On click, calls getSharedListing on the listing and passes a ShareListingTextListener built from the
 * same activity and listing.
 */
final class ListingClickListener implements View.OnClickListener {
    private final ActivityBuyer activity;
    private final ListingLoader listing;

    @Override
    public final void onClick(View view) {
        listing.getSharedListing(activity, new ShareListingTextListener(activity, listing));
    }

    ListingClickListener(ActivityBuyer activityBuyer, ListingLoader listingLoader) {
        this.activity = activityBuyer;
        this.listing = listingLoader;
    }
}
