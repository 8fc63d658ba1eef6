/*
 * Puts up a cancelable progress dialog, stores it on the fragment, then starts a property search
 * with the search field's text as the only argument.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.view.View;

final class PriceEstimateSearchClickListener implements View.OnClickListener {

	private final PriceEstimateFragment owner;


	public final void onClick(View view) {
		owner.progressDialog = new ProgressDialog(owner.getActivity());
		owner.progressDialog.setMessage("Searching for Property. Please wait...");
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setCancelable(true);
		owner.progressDialog.show();
		// The text is passed as-is, so an empty field still starts a search.
		owner.searchProperty(new String[]{owner.searchField.getText().toString()});
	}

	PriceEstimateSearchClickListener(PriceEstimateFragment owner) {
		this.owner = owner;
	}
}
