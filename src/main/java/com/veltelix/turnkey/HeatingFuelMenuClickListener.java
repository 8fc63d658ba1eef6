/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its
 * heating-fuel menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HeatingFuelMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  HeatingFuelMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showHeatingFuelMenu();
  }
}
