/*
 * Starts an address search: it shows the owner's progress dialog, then geocodes the search field's
 * text and passes the result to the owner's resolveCallback.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.AddressLookup;

final class SearchTextClickListener implements View.OnClickListener {
  private final WorkPlacesFragment owner;

  SearchTextClickListener(WorkPlacesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View btn) {
    // The progress dialog is shown before the lookup starts, so it is already visible when the
    // call is issued.
    owner.showProgressDialog();
    AddressLookup.geocode(owner.searchWorkView.getText().toString(), owner.resolveCallback);
  }
}
