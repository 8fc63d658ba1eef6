/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its amenities
 * menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AmenitiesMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  AmenitiesMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showAmenitiesMenu();
  }
}
