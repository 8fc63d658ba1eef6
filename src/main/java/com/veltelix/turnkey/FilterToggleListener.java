/*
 * Toggles the fragment's filter panel and the button text together: a GONE panel becomes VISIBLE
 * with a cancel label, and any other state, INVISIBLE included, becomes GONE.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.Button;

final class FilterToggleListener implements android.view.View.OnClickListener {
	private final Button button;
	private final HomeFinderAlertFragment fragment;

	FilterToggleListener(HomeFinderAlertFragment fragment, Button button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void onClick(View view) {

		if(fragment.filterLayout.getVisibility() == View.GONE) {
			fragment.filterLayout.setVisibility(View.VISIBLE);
			button.setText("Cancel Making New Filter");
		} else {
			fragment.filterLayout.setVisibility(View.GONE);
			button.setText("Make New Filter");
		}
	}
}
