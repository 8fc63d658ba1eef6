package com.veltelix.turnkey;

import android.view.View;

/**
 * Each tap runs enableOffersEvent again; nothing stops repeated taps.
 */
final class NextButtonListener4 implements View.OnClickListener {

	private final FindBrokerageFragment fragment;

	NextButtonListener4(final FindBrokerageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		this.fragment.enableOffersEvent();
	}

}
