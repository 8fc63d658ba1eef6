/*
 * Shows agent reviews in a RecyclerView, one row per entry in the reviews list. onCreateViewHolder
 * inflates the row layout, and ReviewViewHolder finds its views once. onBindViewHolder then fills
 * those views from the review at the given position and attaches a click listener that carries
 * that position.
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

import com.veltelix.turnkeycore.Model.AgentReview;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;

final class ReviewAdapter extends RecyclerView.Adapter
{
  ReviewCallback callback;
  /**
   * The constructor replaces this empty list with the caller's own list, which is not copied.
   * ReviewClickListener reads this field by position.
   */
  ArrayList<Entity<AgentReview>> reviews = new ArrayList<>();
  private Context context;

  public ReviewAdapter(Context context, ArrayList<Entity<AgentReview>> reviews)
  {
    this.reviews = reviews;
    this.context = context;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_provider_review_listview_item, parent, false);
      return new ReviewViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    ReviewViewHolder reviewViewHolder = (ReviewViewHolder)holder;
    // getValue unwraps the Entity. position must be in 0..size-1, or get throws.
    AgentReview review = this.reviews.get(position).getValue();
    reviewViewHolder.nameView.setText(review.getName());
    reviewViewHolder.descriptionView.setText(review.getDescription());
    reviewViewHolder.ratingBar.setRating((float) review.getStars());
    // The date is shown through toString with no formatting.
    reviewViewHolder.dateView.setText(review.getCreated().toString());
    // A new listener is made on each bind, so it captures the position as of that bind.
    reviewViewHolder.wholeLayout.setOnClickListener(new ReviewClickListener(this, position));
  }

  @Override
  public final int getItemCount()
  {
    return this.reviews.size();
  }

  public static abstract interface ReviewCallback
  {
  }

  /**
   * Holds the row's views so binding does not repeat findViewById.
   */
  final class ReviewViewHolder extends RecyclerView.ViewHolder
  {
    private LinearLayout wholeLayout;
    private TextView descriptionView;
    private TextView dateView;
    private TextView nameView;
    private RatingBar ratingBar;

    protected ReviewViewHolder(View view)
    {
        super(view);
        this.wholeLayout = ((LinearLayout)view.findViewById(R.id.layoutWhole));
        this.descriptionView = ((TextView)view.findViewById(R.id.textViewDescription));
        this.dateView = ((TextView)view.findViewById(R.id.textViewReviewDate));
        this.nameView = ((TextView)view.findViewById(R.id.textViewReviewerName));
        this.ratingBar = ((RatingBar)view.findViewById(R.id.serviceprovider_review_ratingbar));
    }
  }
}
