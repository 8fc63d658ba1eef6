package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;

import retrofit2.Callback;

/**
 * One instance per listing: the listing captured here is the one toggled and sent. Built by the
 * favorites list for a map listing, or by the buyer search's property preview for a loader.
 */
final class FavoriteToggleClickListener implements View.OnClickListener {

    private final FavoriteListingsAdapter owner;
    private final MapResponse listing;
    private final FragmentBuyerSearch search;
    private final ListingLoader loader;
    private final ImageView favoriteButton;
    private final Callback<Void> updateCallback;

    /**
     * Flips the flag and icon before queueing, so the view changes without waiting; the request
     * sends only the listing id, and owner.favoritesCallback receives the outcome.
     */
    @Override
    public final void onClick(View view) {
        if (search != null) {
            // The property preview: the search flips the loader's flag and icon, then sends the
            // request, and updateCallback gets the outcome.
            search.toggleFavorite(loader, favoriteButton, updateCallback);
            return;
        }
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
        this.search = null;
        this.loader = null;
        this.favoriteButton = null;
        this.updateCallback = null;
    }

    FavoriteToggleClickListener(FragmentBuyerSearch search, ListingLoader loader, ImageView favoriteButton, Callback<Void> updateCallback) {
        this.owner = null;
        this.listing = null;
        this.search = search;
        this.loader = loader;
        this.favoriteButton = favoriteButton;
        this.updateCallback = updateCallback;
    }

}
