/*
 * Each click replaces the dialog held in fragment.progressDialog with a new one before the lookup
 * starts. The address is read from the field at click time.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veltelix.turnkeycore.AddressLookup;

/**
 * Search button of the new-listing form: hides the keyboard, shows a progress dialog and geocodes
 * the typed address; listingChangeListener takes the result.
 */
final class SearchClickListener implements View.OnClickListener {
  private final NewListingFragment fragment;
  private final InputMethodManager inputMethodManager;

  @Override
  public final void onClick(View v) {
    // With no input method manager the keyboard step is skipped, and the dialog and lookup still
    // go ahead.
    if (inputMethodManager != null) {
      inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }
    fragment.progressDialog = new ProgressDialog(fragment.getActivity());
    fragment.progressDialog.setTitle("Retrieving Property");
    fragment.progressDialog.setMessage("Retrieving Property...");
    // The dialog is shown before the lookup is called, so it is already on screen when the lookup
    // is passed the typed address.
    fragment.progressDialog.setIndeterminate(false);
    fragment.progressDialog.show();
    AddressLookup.lookup(fragment.addressField.getText().toString(), fragment.listingChangeListener);
  }

  SearchClickListener(NewListingFragment fragment, InputMethodManager inputMethodManager) {
    this.fragment = fragment;
    this.inputMethodManager = inputMethodManager;
  }
}
