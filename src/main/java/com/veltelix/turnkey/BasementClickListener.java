package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's basement menu, whatever view fired.
 */
final class BasementClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  BasementClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showBasementMenu();
  }
}
