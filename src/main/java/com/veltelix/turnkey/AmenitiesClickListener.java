package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's amenities menu, whatever view fired.
 */
final class AmenitiesClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  AmenitiesClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showAmenitiesMenu();
  }
}
