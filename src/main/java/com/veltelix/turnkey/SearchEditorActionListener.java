/*
 * Runs a property search when the keyboard's search action fires on the address field. It shows a
 * cancelable progress dialog stored on the fragment, then passes the field's text to
 * searchProperty. The dialog must exist before that call, because the geocode and listing
 * callbacks dismiss it.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final PriceEstimateFragment owner;


	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled;
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.progressDialog = new ProgressDialog(owner.getActivity());
			owner.progressDialog.setMessage("Searching for Property. Please wait...");
			owner.progressDialog.setIndeterminate(false);
			owner.progressDialog.setCancelable(true);
			owner.progressDialog.show();
			owner.searchProperty(new String[]{owner.searchField.getText().toString()});
			handled = true;
		} else {
			// Returning false for other actions leaves them to the text view's default handling.
			handled = false;
		}

		return handled;
	}

	SearchEditorActionListener(PriceEstimateFragment owner) {
		this.owner = owner;
	}
}
