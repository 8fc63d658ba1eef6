package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;

/**
 * One instance per listing: the listing captured here is the one toggled and sent.
 */
final class FavoriteToggleClickListener implements View.OnClickListener {

    private final FavoriteListingsAdapter owner;
    private final MapResponse listing;

    /**
     * Flips the flag and icon before queueing, so the view changes without waiting; the request
     * sends only the listing id, and owner.favoritesCallback receives the outcome.
     */
    @Override
    public final void onClick(View view) {
        //toggle favorite state
        listing.setFavorited(!listing.isFavorited());
        //update button appearance
        if (listing.isFavorited()) view.setBackground(ContextCompat.getDrawable(owner.context, R.drawable.favorite_icon_green));
        else view.setBackground(ContextCompat.getDrawable(owner.context, R.drawable.favorite_icon_white));
        //queue favorite request
        ApiUtils.getAuthed(owner.getContext())
                .favoriteListing(listing.getListingId())
                .enqueue(owner.favoritesCallback);
    }

    FavoriteToggleClickListener(FavoriteListingsAdapter owner, MapResponse listing) {
        this.owner = owner;
        this.listing = listing;
    }

}
