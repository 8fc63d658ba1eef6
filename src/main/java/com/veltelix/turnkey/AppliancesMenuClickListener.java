/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its appliances
 * menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AppliancesMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  AppliancesMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showAppliancesMenu();
  }
}
