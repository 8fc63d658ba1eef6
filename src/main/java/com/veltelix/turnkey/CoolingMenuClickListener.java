/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its cooling
 * menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CoolingMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  CoolingMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showCoolingMenu();
  }
}
