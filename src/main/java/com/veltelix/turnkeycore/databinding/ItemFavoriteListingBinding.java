/*
 * Inflates the favorite-listing row layout, looks its views up once, and stores itself as the
 * root's tag so that getBinding can recover it from the view later without searching again.
 * setListing writes the listing's address and a whole-dollar price into the two private text
 * views. The cover image, favorite button, listing layout and promoted label stay public so
 * callers can wire them up.
 */
package com.veltelix.turnkeycore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.PriceFormatter;

/** Holds the views of R.layout.item_favorite_listing and shows a MapResponse's address and price in them. */
public class ItemFavoriteListingBinding {
    public final View root;
    public final ImageView imageViewCoverPhoto;
    public final View favoriteButton;
    public final View listingLayout;
    public final TextView textViewPromoted;
    private final TextView address;
    private final TextView price;

    private ItemFavoriteListingBinding(View root) {
        this.root = root;
        imageViewCoverPhoto = (ImageView) root.findViewById(R.id.imageViewCoverPhoto);
        favoriteButton = root.findViewById(R.id.favoriteButton);
        listingLayout = root.findViewById(R.id.listingLayout);
        textViewPromoted = (TextView) root.findViewById(R.id.textViewPromoted);
        address = (TextView) root.findViewById(R.id.address);
        price = (TextView) root.findViewById(R.id.price);
        // getBinding depends on this tag, so replacing the root's tag makes it return null.
        root.setTag(this);
    }

    public static ItemFavoriteListingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row gets the parent's layout params but is not added to
        // it; the caller must add the root itself.
        return new ItemFavoriteListingBinding(inflater.inflate(R.layout.item_favorite_listing, parent, false));
    }

    /** The binding a view was inflated with, or null. */
    public static ItemFavoriteListingBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof ItemFavoriteListingBinding ? (ItemFavoriteListingBinding) tag : null;
    }

    public View getRoot() {
        return root;
    }

    public void setListing(MapResponse listing) {
        address.setText(listing.getAddress());
        price.setText(PriceFormatter.formatPrice(listing.getPrice()));
    }

    /** The values are shown as soon as they are set, so nothing is pending. */
    public void executePendingBindings() {
    }
}
