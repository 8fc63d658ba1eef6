package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's indoor features menu, whatever view fired.
 */
final class IndoorFeaturesClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  IndoorFeaturesClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showIndoorFeaturesMenu();
  }
}
