/*
 * Copies the range seek bar's low and high values into the fragment's sqftLowText and sqftHighText
 * labels on every change, formatted with the DecimalFormat passed in.
 */
package com.veltelix.turnkey;

import java.text.DecimalFormat;

final class RangeLabelListener implements com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener {
	private final DecimalFormat formatter;
	private final HomeFinderAlertFragment fragment;

	RangeLabelListener(HomeFinderAlertFragment fragment, DecimalFormat formatter) {
		this.fragment = fragment;
		this.formatter = formatter;
	}

	@Override
	public void valueChanged(Number minimum, Number maximum) {

		fragment.sqftLowText.setText(formatter.format(minimum));
		fragment.sqftHighText.setText(formatter.format(maximum));

	}
}
