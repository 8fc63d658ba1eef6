/*
 * Click handler that, whichever view fires it, asks the update-listing form to open its basement
 * menu.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BasementMenuClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  BasementMenuClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.showBasementMenu();
  }
}
