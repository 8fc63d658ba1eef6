/*
 * Feeds a RecyclerView with one row per review. onCreateViewHolder inflates a row and caches its
 * views in a ReviewViewHolder. onBindViewHolder fills those views from the review at that position
 * and attaches a click listener built with this adapter and the position. The row count is the
 * size of the list given to the constructor.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Review;

import java.util.ArrayList;

final class ServiceProviderReviewAdapter extends RecyclerView.Adapter<ServiceProviderReviewAdapter.ReviewViewHolder>
{
    private Context context;
    /**
     * The list is kept by reference, not copied; getItemCount reads its size, so it must not be
     * null.
     */
    ArrayList<Entity<Review>> reviews = new ArrayList<>();
    ReviewListener listener;

    @Override
    public final void onBindViewHolder(final ReviewViewHolder holder, final int position)
    {
        Review review = reviews.get(position).getValue();

        holder.nameText.setText(review.getName());
        holder.descriptionText.setText(review.getDescription());
        // RatingBar takes a float, hence the cast.
        holder.ratingBar.setRating((float) review.getStars());
        // The date is shown as its toString text, with no formatting here.
        holder.dateText.setText(review.getCreated().toString());

        // A new listener on each bind replaces the one a recycled row held, so clicks report the
        // current position.
        ReviewItemClickListener l = new ReviewItemClickListener(this, position);

        holder.wholeLayout.setOnClickListener(l);
    }

    public ServiceProviderReviewAdapter(final Context context, final ArrayList<Entity<Review>> reviews)
    {
        this.reviews = reviews;
        this.context = context;
    }

    @Override
    public final int getItemCount()
    {
        return this.reviews.size();
    }

    @Override
    public final ReviewViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // attachToRoot is false: RecyclerView attaches the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.service_provider_review_listview_item, parent, false);
        ReviewViewHolder holder = new ReviewViewHolder(view);

        return holder;
    }

    public interface ReviewListener { }

    /**
     * Finds the five row views once per created row, so binding only sets their contents.
     */
    final class ReviewViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout wholeLayout;
        private TextView descriptionText;
        private TextView dateText;
        private TextView nameText;
        private RatingBar ratingBar;

        protected ReviewViewHolder(final View view)
        {
            super(view);
            this.wholeLayout = (LinearLayout) view.findViewById(R.id.layoutWhole);
            this.descriptionText = (TextView) view.findViewById(R.id.textViewDescription);
            this.dateText = (TextView) view.findViewById(R.id.textViewReviewDate);
            this.nameText = (TextView) view.findViewById(R.id.textViewReviewerName);
            this.ratingBar = (RatingBar) view.findViewById(R.id.serviceprovider_review_ratingbar);
        }
    }
}
