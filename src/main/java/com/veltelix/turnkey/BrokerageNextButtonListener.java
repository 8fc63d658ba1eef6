/*
 * Passes any click on its view to the brokerage fragment's enableOffersEvent, using the fragment
 * given at construction.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BrokerageNextButtonListener implements View.OnClickListener {

	private final FindBrokerageFragment fragment;

	BrokerageNextButtonListener(final FindBrokerageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		this.fragment.enableOffersEvent();
	}

}
