package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ApplyRateClickListener implements DialogInterface.OnClickListener  {
    private final AffordabilityFragment form;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A zero or negative estimate changes nothing, but the dialog is still dismissed.
        if (this.form.selectedPropertyTax > 0) {
            if (this.form.includePropertyTax) {
                this.form.propertyTaxField.setText(String.valueOf(this.form.selectedPropertyTax));
                this.form.propertyTax = this.form.selectedPropertyTax;
            } else {
                this.form.includePropertyTax = true;
                this.form.propertyTaxCheckBox.setChecked(true);
                this.form.propertyTaxField.setText(String.valueOf(this.form.selectedPropertyTax));
                this.form.propertyTax = this.form.selectedPropertyTax;
            }
        }
        dialog.dismiss();
    }

    ApplyRateClickListener(AffordabilityFragment form) {
        this.form = form;
    }
}
