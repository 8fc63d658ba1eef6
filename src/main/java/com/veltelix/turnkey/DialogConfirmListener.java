/*
 * Applies the owner's estimated state tax rate as the property tax when that rate is above zero,
 * then dismisses the dialog whether or not a rate was applied.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final RadarSearchFragment owner;

    DialogConfirmListener(RadarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // save the tax rate
        if (owner.stateTaxRate > 0) {
            // If rental settings are off, they and the check box are switched on first; both
            // branches then set the text and propertyTax, so a rate of 1.25 shows as "1.25".
            if (!owner.includeRentalSettings) {
                owner.includeRentalSettings = true;

                // switch the check box from off to on
                owner.propertyTaxCheckBox.setChecked(true);

                owner.propertyTaxInput.setText(String.valueOf(owner.stateTaxRate));
                owner.propertyTax = owner.stateTaxRate;

            } else {
                owner.propertyTaxInput.setText(String.valueOf(owner.stateTaxRate));
                owner.propertyTax = owner.stateTaxRate;
            }
        }
        dialog.dismiss();
    }
}
