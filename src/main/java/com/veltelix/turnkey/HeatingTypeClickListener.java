package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's heating type menu, whatever view fired.
 */
final class HeatingTypeClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  HeatingTypeClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showHeatingTypeMenu();
  }
}
