package com.veltelix.turnkey;

import android.content.DialogInterface;

/**
 * Copies the estimated rate into the property tax field and enables the checkbox if it is off.
 */
final class ApplyValueClickListener implements DialogInterface.OnClickListener {

    private final InvestmentCalculatorDialog fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // update the tax rate after checking for checkbox and so on
        // A rate of zero or less changes nothing, but the dialog is still dismissed.
        if (fragment.stateTaxRate > 0) {
            if (fragment.propertyTaxEnabled) {
                fragment.propertyTaxInput.setText(String.valueOf(fragment.stateTaxRate));
                fragment.propertyTax = fragment.stateTaxRate;
            } else {
                fragment.propertyTaxEnabled = true;
                fragment.propertyTaxCheckBox.setChecked(true);
                fragment.propertyTaxInput.setText(String.valueOf(fragment.stateTaxRate));
                fragment.propertyTax = fragment.stateTaxRate;

            }
        }
        dialog.dismiss();
    }

    ApplyValueClickListener(InvestmentCalculatorDialog fragment) {
        this.fragment = fragment;
    }
}
