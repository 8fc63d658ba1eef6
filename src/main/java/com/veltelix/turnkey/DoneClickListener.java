package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkeycore.AddressLookup;

/**
 * Done button of the new-listing form: geocodes the typed address, and addressSearchCallback then
 * saves the form and uploads the listing.
 */
final class DoneClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;

  DoneClickListener(NewListingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    AddressLookup.lookup(fragment.addressField.getText().toString(), fragment.addressSearchCallback);
  }
}
