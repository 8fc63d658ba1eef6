/*
 * Maps a clicked filter checkbox to its slot in the fragment's selectedFlags array, stores the
 * box's checked state there, and for a few slots edits the matching label in filterViews. Slots 9
 * and 14, reached from the sale and rent boxes, are cleared against each other. Every id not
 * listed falls to slot 0.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;

final class FilterCheckBoxListener implements android.view.View.OnClickListener {
	private final HomeFinderAlertFragment fragment;
	private final CheckBox forSaleBox;
	private final CheckBox forRentBox;

	FilterCheckBoxListener(HomeFinderAlertFragment fragment, CheckBox forSaleBox, CheckBox forRentBox) {
		this.fragment = fragment;
		this.forSaleBox = forSaleBox;
		this.forRentBox = forRentBox;
	}

	@Override
	public void onClick(View v) {


		//this is the position in the full array that is being updated.
		//it starts at 14, the For Rent position; unknown boxes fall back to 0
		int position = 14;

		switch (v.getId()) {
			case R.id.checkBoxBathrooms: {
				position = 1;
				break;
			}
			case R.id.checkBoxParking: {
				position = 2;
				break;
			}
			case R.id.checkBoxYearBuilt: {
				position = 12;
				break;
			}
			case R.id.checkBoxDaysOnTurnkey: {
				position = 13;
				break;
			}
			// Choosing sale unchecks the box held as forSaleBox and clears slot 14; the rent case
			// below mirrors this with slot 9.
			case R.id.checkBoxForSale: {
				position = 9;
				forSaleBox.setChecked(false);
				fragment.selectedFlags[14] = false;
				break;
			}
			case R.id.checkBoxForRent: {
				position = 14;
				forRentBox.setChecked(false);
				fragment.selectedFlags[9] = false;
				break;
			}
			case R.id.checkBoxSingleFamily: {
				position = 4;
				break;
			}
			case R.id.checkBoxCondo: {
				position = 5;
				break;
			}
			case R.id.checkBoxTownHouse: {
				position = 6;
				break;
			}
			case R.id.checkBoxMultifamily: {
				position = 7;
				break;
			}
			case R.id.checkBoxLotsLand: {
				position = 8;
				break;
			}
			case R.id.checkBoxApartment: {
				position = 15;
				break;
			}
			default: {
				position = 0;
				break;
			}
		}

		// The cast needs the clicked view to be a CheckBox, and selectedFlags needs room for index
		// 15, the apartment slot.
		boolean selection = ((CheckBox) v).isChecked();
		fragment.selectedFlags[position] = selection;

		//update label
		if (selection) {
			// Checking strips the marker and unchecking adds it back: a label "3" unchecked
			// becomes "3+", and checked again it returns to "3". Slot 13 uses a leading "<"
			// instead. replace removes every copy of the marker, not just one.
			if (position == 13) {
				fragment.filterViews[position].setText(fragment.filterViews[position].getText().toString().replace("<", ""));
			} else if (position == 0 || position == 1 || position == 2 || position == 12) {
				fragment.filterViews[position].setText(fragment.filterViews[position].getText().toString().replace("+", ""));
			}
		} else {
			if (position == 13) {
				fragment.filterViews[position].setText("<" + fragment.filterViews[position].getText().toString());
			} else if (position == 0 || position == 1 || position == 2 || position == 12) {
				fragment.filterViews[position].setText(fragment.filterViews[position].getText().toString() + "+");
			}
		}
	}
}
