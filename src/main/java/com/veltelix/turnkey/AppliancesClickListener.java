package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards any click to the new-listing fragment's appliances menu, whatever view fired.
 */
final class AppliancesClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  AppliancesClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showAppliancesMenu();
  }
}
