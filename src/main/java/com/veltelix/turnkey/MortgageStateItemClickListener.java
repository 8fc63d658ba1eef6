/*
 * Moves the single checked row in the state list to the tapped one, then recomputes the dialog's
 * state tax for that state from the purchase price field.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class MortgageStateItemClickListener implements AdapterView.OnItemClickListener {

  private final MortgageCalculatorDialog dialog;
  
  @Override
  public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view,
      int position, long id) {
    dialog.stateList.setItemChecked(dialog.selectedStateIndex, false);
    dialog.selectedStateIndex = position;
    dialog.selectedState = (String) dialog.stateList.getItemAtPosition(position);
    RateCalculator estimate = new RateCalculator(dialog.selectedState, dialog.purchasePriceField);
    // Rounds to cents: 1234.567 times 100 is 123456.7, rounds to 123457, and divided by 100 gives
    // 1234.57.
    dialog.stateTax = (double) Math.round(estimate.estimatedTax * 100) / 100;
    dialog.stateList.setItemChecked(dialog.selectedStateIndex, true);
  }

  MortgageStateItemClickListener(MortgageCalculatorDialog cal) {
    this.dialog = cal;
  }
}
