/*
 * Relabels the property-tax units from the property-tax checkbox. Checked shows "$" and "/year";
 * unchecked clears the sign and shows "%".
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PercentDollarCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RentVsSellFragment host;

    PercentDollarCheckedListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from propertyTaxCheckBox, not from the isChecked argument.
        if (host.propertyTaxCheckBox.isChecked()) {
            host.propertyTaxDollarLabel.setText("$");
            host.propertyTaxYearLabel.setText("/year");
        } else {
            host.propertyTaxDollarLabel.setText("");
            host.propertyTaxYearLabel.setText("%");
        }
    }
}
