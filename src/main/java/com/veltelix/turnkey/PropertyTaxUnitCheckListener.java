/*
 * Switches the property tax labels between a dollar amount per year when the box is ticked and a
 * percentage when it is not.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PropertyTaxUnitCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AffordabilityCalculatorFragment fragment;

	PropertyTaxUnitCheckListener(AffordabilityCalculatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the check box itself rather than isChecked, so the outcome is the same whichever
		// button fired.
		if (fragment.propertyTaxCheckBox.isChecked() == true) {

			fragment.propertyTaxDollarSign.setText("$");
			fragment.propertyTaxYearSign.setText("/year");
		} else {
			fragment.propertyTaxDollarSign.setText("");
			fragment.propertyTaxYearSign.setText("%");

		}
	}
}
