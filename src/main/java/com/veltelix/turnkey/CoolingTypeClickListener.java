package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's cooling type menu, whatever view fired.
 */
final class CoolingTypeClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  CoolingTypeClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showCoolingTypeMenu();
  }
}
