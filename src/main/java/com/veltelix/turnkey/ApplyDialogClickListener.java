package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
    private final RentVsSellFragment host;

    ApplyDialogClickListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RentVsSellFragment frag = this.host;
        double d = frag.extraRate;
        // A zero or negative estimate leaves the form untouched, but the dialog is still
        // dismissed.
        if (d > 0.0d) {
            boolean isIncluded = frag.propertyTaxIncluded;
            if (isIncluded) {
                frag.propertyTaxInput.setText(String.valueOf(frag.extraRate));
                frag.propertyTaxAmount = frag.extraRate;
            } else {
                // Switches property tax to dollar mode first, so the checkbox listener updates the
                // labels before the value is written.
                frag.propertyTaxIncluded = true;
                frag.propertyTaxCheckBox.setChecked(true);
                frag.propertyTaxInput.setText(String.valueOf(frag.extraRate));
                frag.propertyTaxAmount = frag.extraRate;
            }
        }
        dialog.dismiss();
    }
}
