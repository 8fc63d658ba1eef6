package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's rooms menu, whatever view fired.
 */
final class RoomsClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  RoomsClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showRoomsMenu();
  }
}
