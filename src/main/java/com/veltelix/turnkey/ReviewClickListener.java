package com.veltelix.turnkey;

import android.view.View;

/**
 * Holds the position from bind time; get throws if the list has since shrunk.
 */
final class ReviewClickListener implements View.OnClickListener

{
  private final ReviewAdapter adapter;
  private final int position;

  public final void onClick(View view)
  {
    // The clicked review is looked up but not used.
    this.adapter.reviews.get(this.position);
  }

  ReviewClickListener(ReviewAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
}
