package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DialogConfirmListener2 implements DialogInterface.OnClickListener {
  private final CalculatorFragment owner;

  DialogConfirmListener2(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CalculatorFragment thisFrag = owner;

    // A zero or negative estimate leaves property tax untouched; the dialog is still dismissed.
    if (thisFrag.transferTaxRateValue > 0.0) {
      // apply the estimated tax as the current property tax
      if (thisFrag.propertyTaxIncluded) {
        thisFrag.propertyTaxInput.setText(String.valueOf(thisFrag.transferTaxRateValue));
        thisFrag.propertyTax = thisFrag.transferTaxRateValue;
      } else {
        // When property tax was off, it is switched on and its box checked before the value is
        // filled.
        thisFrag.propertyTaxIncluded = true;
        thisFrag.propertyTaxCheckBox.setChecked(true);
        thisFrag.propertyTaxInput.setText(String.valueOf(thisFrag.transferTaxRateValue));
        thisFrag.propertyTax = thisFrag.transferTaxRateValue;
      }
    }
    dialog.dismiss();
  }
}
