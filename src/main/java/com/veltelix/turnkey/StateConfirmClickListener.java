/*
 * Applies the state picker's choice on OK. A positive stateTax sets dollar mode and becomes the
 * property tax; otherwise the picker just closes.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class StateConfirmClickListener implements DialogInterface.OnClickListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onClick(DialogInterface dialog1, int which) {
    if (dialog.stateTax > 0) {
      if (!dialog.propertyTaxInDollars) {
        dialog.propertyTaxInDollars = true;
        // Checked before setText so the text watcher, which re-reads the checkbox and recomputes,
        // keeps dollar mode.
        dialog.propertyTaxCheckBox.setChecked(true);
      }
      dialog.propertyTaxInput.setText(String
          .valueOf(dialog.stateTax));
      dialog.propertyTax = dialog.stateTax;
    }
    dialog1.dismiss();
  }

  StateConfirmClickListener(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
