/*
 * Switches the labels around the property tax field between dollar mode ("$" before, "/year"
 * after) and percent mode ("%" after). It leaves propertyTax and propertyTaxInDollars untouched.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PropertyTaxCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (dialog.propertyTaxCheckBox.isChecked()) {
      dialog.propertyTaxDollarSign.setText("$");
      dialog.propertyTaxYearSign.setText("/year");
    } else {
      dialog.propertyTaxDollarSign.setText("");
      dialog.propertyTaxYearSign.setText("%");
    }

  }

  PropertyTaxCheckListener(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
