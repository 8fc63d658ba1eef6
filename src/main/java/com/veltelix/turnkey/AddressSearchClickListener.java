/*
 * Runs an address search when the search view is clicked, passing the address field kept since
 * construction so the fragment reads whatever text it holds at click time.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class AddressSearchClickListener implements android.view.View.OnClickListener {
	private final HomeFinderAlertFragment fragment;
	private final AutoCompleteTextView addressField;

	AddressSearchClickListener(HomeFinderAlertFragment fragment, AutoCompleteTextView addressField) {
		this.fragment = fragment;
		this.addressField = addressField;
	}

	@Override
	public void onClick(View view) {

		fragment.searchAddress(addressField);
	}
}
