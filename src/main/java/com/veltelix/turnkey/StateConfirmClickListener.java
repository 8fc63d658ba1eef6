package com.veltelix.turnkey;

import android.content.DialogInterface;

/**
 * Applies the estimate only when it is above 0. It switches to dollar mode first, and the checkbox
 * updates the unit labels.
 */
final class StateConfirmClickListener implements DialogInterface.OnClickListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onClick(DialogInterface dialog1, int arg1) {
    MortgageCalculatorDialog cal = this.dialog;
    if (cal.stateTax > 0) {
      if (!cal.propertyTaxInDollars) {
        cal.propertyTaxInDollars = true;
        cal.propertyTaxCheckBox.setChecked(true);
      }
      // Setting the text also fires the tax field's watcher, which parses it and recalculates.
      cal.propertyTaxInput.setText(String
          .valueOf(cal.stateTax));
      cal.propertyTax = cal.stateTax;
    }
    dialog1.dismiss();
  }

  StateConfirmClickListener(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
