/*
 * Click handler that, whichever view fires it, asks the update-listing form to show its price
 * estimate.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PriceEstimateClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  PriceEstimateClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showPriceEstimate();
  }
}
