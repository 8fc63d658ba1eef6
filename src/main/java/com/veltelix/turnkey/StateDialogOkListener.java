/*
 * Applies the state estimate when Ok is pressed in the state dialog. A positive stateTaxRate is
 * written to the property tax input and field. A rate of 0, as before any state is picked, leaves
 * the tax as it was.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class StateDialogOkListener implements DialogInterface.OnClickListener {
    private final PaymentCalculatorFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.stateTaxRate > 0) {
            if (owner.includePropertyTax) {
                // Setting the text fires the input's watcher, which parses it and recalculates.
                owner.propertyTaxInput.setText(String.valueOf(owner.stateTaxRate));
                owner.propertyTax = owner.stateTaxRate;
            } else {
                owner.includePropertyTax = true;
                // Checks the box first, so the dollar labels appear before the amount is written.
                owner.propertyTaxCheckBox.setChecked(true);
                owner.propertyTaxInput.setText(String.valueOf(owner.stateTaxRate));
                owner.propertyTax = owner.stateTaxRate;
            }
        }
        dialog.dismiss();
    }

    StateDialogOkListener(PaymentCalculatorFragment owner) {
        this.owner = owner;
    }
}
