/*
 * On the dialog's button, copies a positive transfer-tax value into the fragment's property-tax
 * input and field, first switching property tax on when it was off, then closes the dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class TransferTaxConfirmListener implements DialogInterface.OnClickListener {
  private final CalculatorFragment owner;

  TransferTaxConfirmListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // A value of 0 or less leaves property tax untouched, and the dialog still closes.
    if (owner.transferTaxRateValue > 0.0) {
      // apply the estimated tax as the current property tax
      if (owner.propertyTaxIncluded) {
        owner.propertyTaxInput.setText(String.valueOf(owner.transferTaxRateValue));
        owner.propertyTax = owner.transferTaxRateValue;
      } else {
        owner.propertyTaxIncluded = true;
        owner.propertyTaxCheckBox.setChecked(true);
        owner.propertyTaxInput.setText(String.valueOf(owner.transferTaxRateValue));
        owner.propertyTax = owner.transferTaxRateValue;
      }
    }
    dialog.dismiss();
  }
}
