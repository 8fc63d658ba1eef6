package com.veltelix.turnkey;

import android.view.View;

/**
 * On click, asks the loader for the shared listing. The reply goes to a listener built from the
 * same activity and loader.
 */
final class SharedListingClickListener implements View.OnClickListener {
    private final ActivitySeller activity;
    private final ListingLoader listingLoader;

    SharedListingClickListener(ActivitySeller activity, ListingLoader listingLoader) {
        this.activity = activity;
        this.listingLoader = listingLoader;
    }

    @Override
    public void onClick(View view) {
        ActivitySeller activitySeller = this.activity;
        ListingLoader listing = this.listingLoader;

        listing.getSharedListing(activitySeller,
        new ListingShareListener(activitySeller, listing));
    }
}
