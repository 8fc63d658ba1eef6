/*
 * Shows a list of SellerProgress items as listing_row rows in a RecyclerView. Each bound row shows
 * an address, a cover photo loaded by Picasso, and a checkmark only on the row whose position
 * equals selectedPosition.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkeycore.Model.SellerProgress;

import java.util.ArrayList;

public final class ListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final class ListingViewHolder extends RecyclerView.ViewHolder {
        public TextView addressView;
        public ImageView logoView;
        public ImageView checkmarkView;

        /**
         * This keeps the item bound to this holder, updated on each bind.
         */
        SellerProgress progress;

        final void setCheckmarkVisible(boolean visible) {
            if (visible) {
                checkmarkView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an unselected row gives up the checkmark's space.
                checkmarkView.setVisibility(View.GONE);
            }
        }

        ListingViewHolder(View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.listing_address);
            logoView = itemView.findViewById(R.id.listing_logo);
            checkmarkView = itemView.findViewById(R.id.listing_checkmark);
        }
    }

    private final Context context;
    private ArrayList<SellerProgress> items;

    /**
     * This is package-visible and written from outside. Changing it redraws nothing; rows only
     * show the new selection once they are rebound, for example after a notify call.
     */
    int selectedPosition;

    ListingAdapter(Context context, ArrayList<SellerProgress> items) {
        this.items = items;
        this.context = context;
        // Starting at 0 marks the first row as selected before anything else sets it.
        selectedPosition = 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.listing_row, parent, false);
        return new ListingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ListingViewHolder listingViewHolder = (ListingViewHolder)holder;
        final SellerProgress item = items.get(position);

        listingViewHolder.progress = item;
        // If the item has no address of its own, the one from its getProgress() is used, so
        // getProgress() must be non-null; it is also read for the photo below.
        if (item.getAddress() != null) {
            listingViewHolder.addressView.setText(item.getAddress());
        } else {
            listingViewHolder.addressView.setText(item.getProgress().getAddress());
        }

        // use Picasso library to set image based on its URL.
        if (item.getProgress().getCoverPhotoUrl() != null) {
            // attach the async download of the image
            Picasso.with(context)
                    .load(item.getProgress().getCoverPhotoUrl())
                    .into(listingViewHolder.logoView, null);
        } else {
            // A recycled holder may still carry the previous row's picture or a pending download
            // into this ImageView. Cancelling and clearing stops that image from showing on a row
            // with no photo.
            Picasso.with(context).cancelRequest(listingViewHolder.logoView);
            listingViewHolder.logoView.setImageDrawable(null);
        }

        // Every bind sets the checkmark both ways, so recycled rows never keep a stale mark.
        if (selectedPosition == position) {
            listingViewHolder.setCheckmarkVisible(true);
        } else {
            listingViewHolder.setCheckmarkVisible(false);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
