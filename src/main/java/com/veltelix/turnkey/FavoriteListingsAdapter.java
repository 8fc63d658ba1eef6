/*
 * Binds MapResponse listings to swipe-card rows. getView reuses or inflates a card and fills in
 * price, beds, baths, address, square feet, promo banner, cover photo and photo count. It also
 * attaches new click listeners, each given this adapter, to the map, hide, favorite and share
 * controls. A CardViewHolder kept in the row's tag saves repeated view lookups, and
 * favoritesCallback reloads the favorite count on the host ActivityBuyer or shows a toast on
 * failure.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FavoriteListingsAdapter extends ArrayAdapter<MapResponse> {

    /**
     * Package-visible so the click listeners can reach it; the map listener casts it to Activity
     * and favoritesCallback casts it to ActivityBuyer, so the adapter must be built with such a
     * context.
     */
    final Context context;
    private final int layoutResId;
    /**
     * getView reads each row straight from this list by position.
     */
    private final ArrayList<MapResponse> listings;
    /**
     * getView never calls this itself; it is reachable only through the adapter handed to each
     * listener.
     */
    final com.veltelix.turnkey.Action clickListener;
    /**
     * Retrofit calls onResponse for any HTTP reply, error codes included, so the count is reloaded
     * even after a rejected request.
     */
    final Callback<Void> favoritesCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            ((ActivityBuyer) context).loadFavoritesCount();
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            Log.e("AdapterHouseSwipe", t.toString());
            Toast.makeText(FavoriteListingsAdapter.this.getContext(), "Failed to get Favorite Listings", Toast.LENGTH_LONG).show();
        }
    };

    public FavoriteListingsAdapter(Context context, ArrayList<MapResponse> listings, com.veltelix.turnkey.Action clickListener) {
        super(context, R.layout.swipe_card_new, listings);
        this.context = context;
        this.listings = listings;
        this.layoutResId = R.layout.swipe_card_new;
        this.clickListener = clickListener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final CardViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh card is inflated without being attached to the parent, because the list attaches
        // returned rows itself; its child views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new CardViewHolder();

            viewHolder.priceText = (TextView) convertView.findViewById(R.id.PriceOfHome);
            viewHolder.bedsText = (TextView) convertView.findViewById(R.id.stepBasicNumberBeds);
            viewHolder.bathsText = (TextView) convertView.findViewById(R.id.stepBasicNumberBaths);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.stepBasicNewAddress);
            viewHolder.sqftText = (TextView) convertView.findViewById(R.id.stepBasicSqFt);

            viewHolder.mainImage = (ImageView) convertView.findViewById(R.id.mainImageView);
            viewHolder.favoriteIcon = (ImageView) convertView.findViewById(R.id.imageViewFavorite);
            viewHolder.shareIcon = (ImageView) convertView.findViewById(R.id.imageViewShareButton);

            viewHolder.visiblePhotoCount = (TextView) convertView.findViewById(R.id.textViewVisiblePhoto);
            viewHolder.maxPhotoCount = (TextView) convertView.findViewById(R.id.textViewMaxPhoto);

            viewHolder.hideButton = (mehdi.sakout.fancybuttons.FancyButton) convertView.findViewById(R.id.fancyButtonHide);

            viewHolder.mapIcon = (ImageView) convertView.findViewById(R.id.imageViewMap);

            viewHolder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.detailLayout);
            viewHolder.promoBanner = (LinearLayout) convertView.findViewById(R.id.layoutPromoBanner);

            viewHolder.hideDetailsText = (TextView) convertView.findViewById(R.id.textViewHideDetails);

            convertView.setTag(viewHolder);

        } else {
            // A recycled card already carries its holder, so no lookups are needed; this assumes
            // every recycled view came from this adapter.
            viewHolder = (CardViewHolder) convertView.getTag();
        }

        // Data from listings collection
        MapResponse listing = listings.get(position);
        // The pattern groups thousands and prints no decimals, so 1234567 shows as 1,234,567 in an
        // English locale and 1234.6 rounds to 1,235.
        DecimalFormat format = new DecimalFormat("###,###");

        // Load in values
        viewHolder.priceText.setText(format.format(listing.getPrice()));
        viewHolder.bedsText.setText(String.valueOf(listing.getBed()));
        viewHolder.bathsText.setText(String.valueOf(listing.getBath()));
        viewHolder.addressText.setText(listing.getAddress());
        viewHolder.sqftText.setText(format.format(listing.getSqft()));

        // If promoted, display banner
        if (listing.isPromoted()) {
            // Both branches set the visibility because a recycled card may still show the previous
            // listing's banner.
            viewHolder.promoBanner.setVisibility(View.VISIBLE);
        } else {
            viewHolder.promoBanner.setVisibility(View.GONE);
        }

        String uri = listing.getCoverPhotoUrl();

        // If listing has no cover photo, show default
        if (uri.equals("")) {
            // Reached for an empty URL; a null URL would already have thrown at the equals call.
            viewHolder.mainImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.backuphousethree));
        } else {
            // Picasso loads the image asynchronously and sets it when ready; no callback is
            // passed, so load failures are not reported here.
            Picasso.with(getContext())
                .load(uri)
                .into(viewHolder.mainImage, null);
        }

        viewHolder.maxPhotoCount.setText(String.valueOf(listing.getPhotoCount()));
        listing.getCoverPhotoUrl();

        // Captured so the map listener built below opens the dialog for this row's address, not
        // one left over from the card's previous use.
        final String address = listing.getAddress();

        /** Address Dialog */
        viewHolder.mapIcon.setOnClickListener(new AddressDialogClickListener(this, address));

        viewHolder.hideButton.setOnClickListener(new ForwardClickListener(this));

        /**
         * Favorite Onclick Listener
         */
        if (listing.isFavorited()) {
            // The icon is set in both branches because a recycled card keeps the prior listing's
            // icon.
            viewHolder.favoriteIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.favorite_icon_green));
        } else {
            viewHolder.favoriteIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.favorite_icon_white));
        }
        // The toggle listener holds this row's listing and is rebuilt on each bind.
        viewHolder.favoriteIcon.setOnClickListener(new FavoriteToggleClickListener(this, listing));

        /**
         * Share Onclick Listener
         */
        viewHolder.shareIcon.setOnClickListener(new FavoriteShareHubsClickListener(this, listing));

        return convertView;
    }

    /**
     * Holds the card's child views found at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    static final class CardViewHolder {
        TextView priceText;
        TextView bedsText;
        TextView bathsText;
        TextView addressText;
        TextView sqftText;

        ImageView mainImage;
        ImageView favoriteIcon;
        ImageView shareIcon;

        TextView visiblePhotoCount;
        TextView maxPhotoCount;

        FancyButton hideButton;
        ImageView mapIcon;
        LinearLayout detailsLayout;
        LinearLayout promoBanner;

        TextView hideDetailsText;
    }
}
