/*
 * Handles a dialog button by copying the form's pending estimated amount into its property tax
 * field and stored value.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ApplyRateClickListener implements DialogInterface.OnClickListener  {
    private final AffordabilityCalculatorFragment form;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A zero or negative pending amount changes nothing, but the dialog is still dismissed.
        if (this.form.unusedAmount > 0) {
            if (this.form.propertyTaxEnabled) {
                this.form.propertyTaxInput.setText(String.valueOf(this.form.unusedAmount));
                this.form.propertyTax = this.form.unusedAmount;
            } else {
                // When property tax is off, the flag and checkbox are turned on before the value
                // is copied, so they agree with the filled field.
                this.form.propertyTaxEnabled = true;
                this.form.propertyTaxCheckBox.setChecked(true);
                this.form.propertyTaxInput.setText(String.valueOf(this.form.unusedAmount));
                this.form.propertyTax = this.form.unusedAmount;
            }
        }
        dialog.dismiss();
    }

    ApplyRateClickListener(AffordabilityCalculatorFragment form) {
        this.form = form;
    }
}
