/*
 * Toggles a search listing's favorite flag when its icon is clicked and repaints the icon to
 * match, green when favorited and white otherwise, loading the drawable through the adapter's
 * context.
 */
package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkeycore.Model.MapResponse;

final class SearchListingFavoriteClickListener implements View.OnClickListener {

    private final FragmentBuyerSearch.ListingAdapter searchCallbacks;

    private final MapResponse response;

    SearchListingFavoriteClickListener(final FragmentBuyerSearch.ListingAdapter searchCallbacks,
                                 final MapResponse response) {
        this.searchCallbacks = searchCallbacks;
        this.response = response;
    }

    @Override
    public void onClick(final View view) {
        // The flag is flipped before it is read, so the branch below picks the icon for the new
        // state, not the old one.
        this.response.setFavorited(!this.response.isFavorited());
        if (this.response.isFavorited()) {
            view.setBackground(ContextCompat.getDrawable(this.searchCallbacks.context, R.drawable.favorite_icon_green));
            return;
        }
        view.setBackground(ContextCompat.getDrawable(this.searchCallbacks.context, R.drawable.favorite_icon_white));
    }

}
