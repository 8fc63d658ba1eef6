/*
 * Dialog button handler that applies BudgetCalculatorFragment's pendingValue as the property tax
 * in dollars.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ApplyValueDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A zero or negative pending value changes nothing, and the dialog is dismissed either
        // way. Outside dollar mode, the flag and the checkbox are switched on first, so they agree
        // with the new input.
        if (host.pendingValue > 0.0) {
            if (host.propertyTaxInDollars) {
                host.propertyTaxInput.setText(String.valueOf(host.pendingValue));
                host.propertyTax = host.pendingValue;
            } else {
                host.propertyTaxInDollars = true;
                host.propertyTaxCheckBox.setChecked(true);
                host.propertyTaxInput.setText(String.valueOf(host.pendingValue));
                host.propertyTax = host.pendingValue;
            }
        }
        dialog.dismiss();
    }

    private final BudgetCalculatorFragment host;

    ApplyValueDialogListener(BudgetCalculatorFragment budgetCalculator) {
        this.host = budgetCalculator;
    }
}
