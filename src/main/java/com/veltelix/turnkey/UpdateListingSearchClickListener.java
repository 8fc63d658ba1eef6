/*
 * Starts a property lookup from the typed address when the main search button is clicked. It
 * stores the text as both the form's static address and its listing address, hides the keyboard,
 * shows a progress dialog, and hands the address to AddressLookup with the form's
 * locationCallback.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veltelix.turnkeycore.AddressLookup;

final class UpdateListingSearchClickListener implements View.OnClickListener {
  private final UpdateListingFragment fragment;
  private final InputMethodManager inputMethodManager;

  @Override
  public final void onClick(View v) {

    // Clicks from any other view are ignored, so one instance can be shared.
    if (v.getId() == R.id.mainSearchButton) {
      UpdateListingFragment.address = fragment.addressSearchView.getText().toString();
      fragment.listingAddress = UpdateListingFragment.address;

      // Skipped when no input manager was supplied to the constructor.
      if (inputMethodManager != null) {
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
      }

      // Each search puts a new dialog into the form's field, replacing the earlier reference.
      fragment.progressDialog = new ProgressDialog(fragment.getActivity());
      fragment.progressDialog.setTitle("Retrieving Property");
      fragment.progressDialog.setMessage("Retrieving Property...");
      fragment.progressDialog.setIndeterminate(false);
      fragment.progressDialog.show();

      AddressLookup.lookupAddress(fragment.listingAddress, fragment.locationCallback);
    }
  }

  UpdateListingSearchClickListener(
      UpdateListingFragment fragment,
      InputMethodManager inputMethodManager
  ) {
    this.fragment = fragment;
    this.inputMethodManager = inputMethodManager;
  }
}
