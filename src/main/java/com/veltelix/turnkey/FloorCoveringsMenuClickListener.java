/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its
 * floor-coverings menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class FloorCoveringsMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  FloorCoveringsMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showFloorCoveringsMenu();
  }
}
