/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its rooms
 * menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RoomsMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  RoomsMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showRoomsMenu();
  }
}
