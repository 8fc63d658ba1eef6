/*
 * Click handler that forwards one listing's MapResponse to the enclosing CompCardsFragment, which
 * shows that home's card.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class ListingMapClickListener implements View.OnClickListener {
    private final SimilarPropertiesForSaleFragment fragment;

    private final MapSearchState listing;

    ListingMapClickListener(
            SimilarPropertiesForSaleFragment fragment,
            MapSearchState listing
    ) {
        this.fragment = fragment;
        this.listing = listing;
    }

    @Override
    public final void onClick(View view) {
        // The parent is looked up at click time, not at construction, so a fragment with no
        // parent, or with a parent of another type, turns the click into a no-op.
        final Fragment parentFragment = fragment.getParentFragment();
        final MapResponse mapResponse = listing.mapResponse;
        if (parentFragment != null && parentFragment instanceof CompCardsFragment) {
            ((CompCardsFragment) parentFragment).showHomeCard(mapResponse);
        }
    }
}
