package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the listing form's price estimate. Built by the new-listing and by the
 * update-listing form, each through its own constructor.
 */
final class PriceRecommendationClickListener implements View.OnClickListener {
  private final NewListingFragment newListingFragment;
  private final UpdateListingFragment updateListingFragment;

  PriceRecommendationClickListener(NewListingFragment fragment) {
    this.newListingFragment = fragment;
    this.updateListingFragment = null;
  }

  PriceRecommendationClickListener(UpdateListingFragment fragment) {
    this.updateListingFragment = fragment;
    this.newListingFragment = null;
  }

  @Override
  public final void onClick(View v) {
    if (newListingFragment != null) {
      newListingFragment.showPriceEstimate();
    } else {
      updateListingFragment.showPriceEstimate();
    }
  }
}
