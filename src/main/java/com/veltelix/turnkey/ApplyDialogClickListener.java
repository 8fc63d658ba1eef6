/*
 * Dialog button handler that copies the host's extraRate into the property-tax field and amount,
 * first switching the property-tax flag and checkbox on if they were off, then dismisses the
 * dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
    private final RentVsSellFragment host;

    ApplyDialogClickListener(RentVsSellFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        double d = host.extraRate;
        // A rate of zero or below leaves every field untouched, but the dialog is still dismissed.
        if (d > 0.0d) {
            boolean isIncluded = host.propertyTaxIncluded;
            if (isIncluded) {
                host.propertyTaxInput.setText(String.valueOf(host.extraRate));
                host.propertyTaxAmount = host.extraRate;
            } else {
                host.propertyTaxIncluded = true;
                host.propertyTaxCheckBox.setChecked(true);
                host.propertyTaxInput.setText(String.valueOf(host.extraRate));
                host.propertyTaxAmount = host.extraRate;
            }
        }
        dialog.dismiss();
    }
}
