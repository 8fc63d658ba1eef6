package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's heating fuel menu, whatever view fired.
 */
final class HeatingFuelClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  HeatingFuelClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showHeatingFuelMenu();
  }
}
