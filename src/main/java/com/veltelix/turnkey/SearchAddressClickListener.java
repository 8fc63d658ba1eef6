/*
 * Click handler that, whichever view fires it, asks the update-listing form to start its address
 * search.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SearchAddressClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;

  SearchAddressClickListener(UpdateListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.searchAddress();
  }
}
