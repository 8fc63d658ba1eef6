/*
 * Binds a list of Listing records to inflated listing_row views in a RecyclerView. Each row shows
 * the listing's address, a cover image loaded through Picasso, and a checkmark on the one row
 * whose position equals selectedPosition. onCreateViewHolder inflates a row and wraps it in a
 * ListingViewHolder, which looks up the three child views once. onBindViewHolder then fills those
 * cached views for a given position.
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
import com.veltelix.turnkeycore.Model.Listing;

import java.util.ArrayList;

public final class BuyerListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final Context context;
	private ArrayList<Listing> listings;
	/**
	 * Starts at 0, so the first row is checked; as a plain field, changing it does not rebind
	 * anything, so a visible row only updates when it is bound again.
	 */
	int selectedPosition = 0;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		// inflate the listing row layout.
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_row, parent, false);

		return new ListingViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		final ListingViewHolder listingViewHolder = (ListingViewHolder) holder;
		final Listing listing = listings.get(position);

		listingViewHolder.listing = listing;
		listingViewHolder.addressView.setText(listing.getAddress());
		// Picasso loads only when a cover photo exists; otherwise any pending load is cancelled and logoView is cleared.
		if (listing.getCoverPhoto() != null)
		{
			Picasso.with(context).load(listing.getCoverPhotoUrl()).into(listingViewHolder.logoView, null);
		}
		else
		{
			// A recycled holder may still have a load queued for an earlier listing; cancelling it
			// stops that image from landing in this row later.
			Picasso.with(context).cancelRequest(listingViewHolder.logoView);
			listingViewHolder.logoView.setImageDrawable(null);
		}

		// Set in both branches on every bind, because a recycled holder keeps the checkmark
		// visibility of whichever row it showed before.
		if (selectedPosition == position)
		{
			listingViewHolder.setCheckmarkVisible(true);
		}
		else
		{
			listingViewHolder.setCheckmarkVisible(false);
		}
	}

	@Override
	public final int getItemCount()
	{
		// Reads the list given to the constructor directly, so a null list throws here.
		return listings.size();
	}

	private static final class ListingViewHolder extends RecyclerView.ViewHolder
	{
		public TextView addressView;
		public ImageView logoView;
		public ImageView checkmarkView;
		Listing listing;

		final void setCheckmarkVisible(final boolean visible)
		{
			if (visible)
			{
				checkmarkView.setVisibility(View.VISIBLE);
			}
			else
			{
				// GONE rather than INVISIBLE, so the hidden checkmark takes no layout space in the
				// row.
				checkmarkView.setVisibility(View.GONE);
			}
		}

		ListingViewHolder(final View view)
		{
			super(view);

			addressView = (TextView) view.findViewById(R.id.listing_address);
			logoView = (ImageView) view.findViewById(R.id.listing_logo);
			checkmarkView = (ImageView) view.findViewById(R.id.listing_checkmark);
		}
	}

	BuyerListingAdapter(final Context context, final ArrayList<Listing> listings)
	{
		this.listings = listings;
		this.context = context;
	}
}
