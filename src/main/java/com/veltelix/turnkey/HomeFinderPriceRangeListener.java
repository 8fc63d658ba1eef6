/*
 * Turns the two thumb positions of the home-finder price range bar into dollar bounds, stores them
 * in the fragment's minPrice and maxPrice, and writes the low and high labels. The checkbox picks
 * one of two scales, each linear up to position 100 and then coarser steps up to 138; from 139 up
 * a thumb means no bound and shows "ANY".
 */
package com.veltelix.turnkey;

import android.widget.CheckBox;

import java.text.DecimalFormat;

final class HomeFinderPriceRangeListener implements com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener {
	private final DecimalFormat formatter;
	private final HomeFinderAlertFragment fragment;
	private final CheckBox checkBox;

	HomeFinderPriceRangeListener(HomeFinderAlertFragment fragment, CheckBox checkBox, DecimalFormat formatter) {
		this.fragment = fragment;
		this.checkBox = checkBox;
		this.formatter = formatter;
	}

	@Override
	public void valueChanged(Number minimum, Number maximum) {

		// Checked scale: positions up to 100 step by 10,000, so 50 gives $500,000 and 100 gives
		// $1,000,000; positions 101 to 138 add 250,000 per step above 100, so 120 gives 1,000,000
		// + 20 × 250,000 = $6,000,000.
		if(checkBox.isChecked()) {
			if(minimum.intValue() <= 100) {
				fragment.minPrice = minimum.intValue() * 10000;
				fragment.priceLowText.setText("$" + formatter.format(fragment.minPrice));
			} else if(minimum.intValue() > 100 && minimum.intValue() < 139) {
				fragment.minPrice = 1000000 + ((minimum.intValue() - 100) * 250000);
				fragment.priceLowText.setText("$" + formatter.format(fragment.minPrice));
			} else {
				fragment.minPrice = 0;
				fragment.priceLowText.setText("ANY");
			}

			if(maximum.intValue() <= 100) {
				fragment.maxPrice = maximum.intValue() * 10000;
				fragment.priceHighText.setText("$" + formatter.format(fragment.maxPrice));
			} else if(maximum.intValue() > 100 && maximum.intValue() < 139) {
				fragment.maxPrice = 1000000 + ((maximum.intValue() - 100) * 250000);
				fragment.priceHighText.setText("$" + formatter.format(fragment.maxPrice));
			} else {
				// An open top end stores 50,000,000 as the maximum, while an open bottom end
				// stores 0 as the minimum.
				fragment.maxPrice = 50_000_000;
				fragment.priceHighText.setText("ANY");
			}
		} else {
			// Unchecked scale: positions up to 100 step by 100, so 50 gives $5,000; positions 101
			// to 138 add 1,000 per step above 10,000, so 120 gives 10,000 + 20 × 1,000 = $30,000.
			if(minimum.intValue() <= 100) {
				fragment.minPrice = minimum.intValue() * 100;
				fragment.priceLowText.setText("$" + formatter.format(fragment.minPrice));
			} else if(minimum.intValue() > 100 && minimum.intValue() < 139) {
				fragment.minPrice = 10000 + ((minimum.intValue() - 100) * 1000);
				fragment.priceLowText.setText("$" + formatter.format(fragment.minPrice));
			} else {
				fragment.minPrice = 0;
				fragment.priceLowText.setText("ANY");
			}

			if(maximum.intValue() <= 100) {
				fragment.maxPrice = maximum.intValue() * 100;
				fragment.priceHighText.setText("$" + formatter.format(fragment.maxPrice));
			} else if(maximum.intValue() > 100 && maximum.intValue() < 139) {
				fragment.maxPrice = 10000 + ((maximum.intValue() - 100) * 1000);
				fragment.priceHighText.setText("$" + formatter.format(fragment.maxPrice));
			} else {
				fragment.maxPrice = 50_000_000;
				fragment.priceHighText.setText("ANY");
			}
		}
	}
}
