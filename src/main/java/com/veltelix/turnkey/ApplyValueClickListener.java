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
        final InvestmentCalculatorDialog cd = fragment;
        // A rate of zero or less changes nothing, but the dialog is still dismissed.
        if (cd.stateTaxRate > 0) {
            if (cd.propertyTaxEnabled) {
                cd.propertyTaxInput.setText(String.valueOf(cd.stateTaxRate));
                cd.propertyTax = cd.stateTaxRate;
            } else {
                cd.propertyTaxEnabled = true;
                cd.propertyTaxCheckBox.setChecked(true);
                cd.propertyTaxInput.setText(String.valueOf(cd.stateTaxRate));
                cd.propertyTax = cd.stateTaxRate;

            }
        }
        dialog.dismiss();
    }

    ApplyValueClickListener(InvestmentCalculatorDialog fragment) {
        this.fragment = fragment;
    }
}
