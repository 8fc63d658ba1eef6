/*
 * Binds SurveyItem entries to RecyclerView cells inflated from list_grid_item_survey, each cell
 * showing the item's label and an image loaded from its drawable resource id. onIndexPair reorders
 * the list in place, for example when SurveyItemTouchCallback reports a drag, by moving the item
 * one slot at a time. Each slot change is reported to the view with notifyItemMoved.
 */
package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

final class SurveyGridAdapter extends RecyclerView.Adapter implements OnIndexPairListener {
    /**
     * This is the caller's own list, not a copy, and it can be seen across the package, so outside
     * code reading it sees the reordered order.
     */
    ArrayList<SurveyItem> items;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder x, final int position) {
        final SurveyViewHolder holder = (SurveyViewHolder)x;
        final SurveyItem bitmapItem = this.items.get(position);
        holder.titleView.setText(bitmapItem.label);
        // The image comes from a resource id rather than a decoded bitmap; title is stored on the
        // item but not bound.
        holder.imageView.setImageResource(bitmapItem.imageRes);
    }

    public SurveyGridAdapter(final ArrayList<SurveyItem> items) {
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
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        return new SurveyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_grid_item_survey, viewGroup, false));
    }

    @Override
    public final int getItemViewType(final int n) {
        // Every item uses the same cell layout, so there is only one view type.
        return 0;
    }

    public static final class SurveyItem
    {
        final int imageRes;
        final String label;
        final String title;

        public SurveyItem(final String title, final String label, final int imageRes) {
            this.title = title;
            this.label = label;
            this.imageRes = imageRes;
        }
    }

    public static final class SurveyViewHolder extends RecyclerView.ViewHolder
    {
        public final FrameLayout container;
        public final ImageView imageView;
        public final TextView titleView;

        public SurveyViewHolder(final View view) {
            super(view);
            this.container = (FrameLayout)view.findViewById(R.id.container);
            // The label goes into the standard android.R.id.text1 view inside the survey cell
            // layout.
            this.imageView = (ImageView)view.findViewById(R.id.gridImageView);
            this.titleView = (TextView)view.findViewById(android.R.id.text1);
        }
    }
}
