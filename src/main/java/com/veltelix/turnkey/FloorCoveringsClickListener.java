package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's floor coverings menu, whatever view fired.
 */
final class FloorCoveringsClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  FloorCoveringsClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showFloorCoveringsMenu();
  }
}
