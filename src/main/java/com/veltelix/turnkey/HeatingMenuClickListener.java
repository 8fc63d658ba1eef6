/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its heating
 * menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class HeatingMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  HeatingMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showHeatingMenu();
  }
}
