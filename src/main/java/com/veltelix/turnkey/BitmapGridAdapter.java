/*
 * Shows a list of BitmapItem entries as RecyclerView cells inflated from list_grid_item, each cell
 * showing the item's label and bitmap. onIndexPair reorders that list in place, for example when a
 * drag callback such as SurveyItemTouchCallback reports a move. Each reorder is done as adjacent
 * swaps, and each swap is reported with notifyItemMoved so the grid animates the shift.
 */
package com.veltelix.turnkey;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

final class BitmapGridAdapter extends RecyclerView.Adapter implements OnIndexPairListener {
	/**
	 * This is the list passed to the constructor, not a copy, so reordering here also changes the
	 * caller's list.
	 */
	private ArrayList<BitmapItem> items;

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder x, final int position) {
		final BitmapViewHolder holder = (BitmapViewHolder)x;
		final BitmapItem bitmapItem = this.items.get(position);
		// Only label and bitmap are bound to the cell; title is kept on the item but not shown.
		holder.titleView.setText(bitmapItem.label);
		holder.imageView.setImageBitmap(bitmapItem.bitmap);
	}

	public BitmapGridAdapter(final ArrayList<BitmapItem> items) {
		this.items = new ArrayList<>();
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	@Override
	public final void onIndexPair(final int n, final int n2) {
		if (n < n2) {
			for (int i = n; i < n2; ++i) {
				Collections.swap(this.items, i, i + 1);
				this.notifyItemMoved(i, i + 1);
			}
		}
		else {
			for (int i = n; i > n2; --i) {
				Collections.swap(this.items, i, i - 1);
				this.notifyItemMoved(i, i - 1);
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
		// attachToRoot is false because RecyclerView attaches the cell itself; the parent is
		// passed only so the cell gets its layout params.
		return new BitmapViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_grid_item, viewGroup, false));
	}

	@Override
	public final int getItemViewType(final int n) {
		return 0;
	}

	public static final class BitmapItem
	{
		final Bitmap bitmap;
		final String label;
		final String title;

		public BitmapItem(final String title, final String label, final Bitmap bitmap) {
			this.title = title;
			this.label = label;
			this.bitmap = bitmap;
		}
	}

	public static final class BitmapViewHolder extends RecyclerView.ViewHolder
	{
		public final FrameLayout container;
		public final ImageView imageView;
		public final TextView titleView;

		public BitmapViewHolder(final View view) {
			super(view);
			this.container = (FrameLayout)view.findViewById(R.id.container);
			this.imageView = (ImageView)view.findViewById(R.id.gridImageView);
			this.titleView = (TextView)view.findViewById(android.R.id.text1);
		}
	}
}
