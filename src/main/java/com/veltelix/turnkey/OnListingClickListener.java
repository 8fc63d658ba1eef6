/*
 * Opens the detail screen for one listing card. A tap wraps the id and the listing bound to that
 * row in a ListingLoader and shows ListingDetailFragment in the owning fragment's details
 * container.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.Model.Listing;

final class OnListingClickListener implements View.OnClickListener {
    private final HubDisplaySelectedFragment.HubListingsAdapter owner;
    private final long listingId;
    private final Listing listing;

    @Override
    public final void onClick(View view) {
        ListingLoader listingLoader = new ListingLoader(listingId, listing);
        ListingDetailFragment fragment = ListingDetailFragment.newInstance(listingLoader);
        // Uses the same back stack name as openChat, and onBackPressed hides this container when
        // it is visible.
        owner.fragment.getChildFragmentManager().beginTransaction().replace(owner.fragment.detailsContainer.getId(), fragment).addToBackStack("Selected Hub").commit();
        ViewUtils.show(owner.fragment.detailsContainer, owner.fragment.getActivity());
    }

    OnListingClickListener(HubDisplaySelectedFragment.HubListingsAdapter owner, long listingId, Listing listing) {
        this.owner = owner;
        this.listingId = listingId;
        this.listing = listing;
    }
}
