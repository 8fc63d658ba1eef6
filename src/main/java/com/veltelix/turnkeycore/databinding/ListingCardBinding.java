/*
 * Binds the listing-card layout to a Listing rather than a MapResponse. It finds the cover image,
 * the two count buttons with their texts, and the address and price views, then keeps itself in
 * the root's tag. The root is exposed only as the card field, and there is no
 * executePendingBindings because setListing writes the text at once.
 */
package com.veltelix.turnkeycore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.PriceFormatter;

/** Holds the views of R.layout.listing_card and shows a Listing's address and price in them. */
public class ListingCardBinding {
    public final View card;
    public final ImageView coverImage;
    public final View firstCountButton;
    public final TextView firstCountText;
    public final View secondCountButton;
    public final TextView secondCountText;
    private final TextView address;
    private final TextView price;

    private ListingCardBinding(View root) {
        this.card = root;
        coverImage = (ImageView) root.findViewById(R.id.coverImage);
        firstCountButton = root.findViewById(R.id.firstCountButton);
        firstCountText = (TextView) root.findViewById(R.id.firstCountText);
        secondCountButton = root.findViewById(R.id.secondCountButton);
        secondCountText = (TextView) root.findViewById(R.id.secondCountText);
        address = (TextView) root.findViewById(R.id.address);
        price = (TextView) root.findViewById(R.id.price);
        root.setTag(this);
    }

    public static ListingCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ListingCardBinding(inflater.inflate(R.layout.listing_card, parent, false));
    }

    /** The binding a view was inflated with, or null. */
    public static ListingCardBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag();
        // A null view or a tag of another type gives null.
        return tag instanceof ListingCardBinding ? (ListingCardBinding) tag : null;
    }

    /**
     * The price goes through PriceFormatter, so cents are dropped; 199999.5 rounds to $200,000
     * under the format's default half-even rounding.
     */
    public void setListing(Listing listing) {
        address.setText(listing.getAddress());
        price.setText(PriceFormatter.formatPrice(listing.getPrice()));
    }
}
