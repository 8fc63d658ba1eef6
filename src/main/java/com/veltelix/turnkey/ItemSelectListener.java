/*
 * Handles a tap on the state list: it moves the checked mark to the tapped row, stores the state
 * name and index on the calculator fragment, and recomputes the transfer tax rate for that state
 * and purchase price.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
  private final CalculatorFragment owner;

  ItemSelectListener(CalculatorFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The old index must be unchecked before stateIndex is overwritten, or the previously checked
    // row would stay marked.
    owner.stateList.setItemChecked(owner.stateIndex, false);
    owner.stateIndex = position;
    owner.stateName = (String) owner.stateList.getItemAtPosition(position);
    RateCalculator ptEstimator = new RateCalculator(owner.stateName,
      owner.purchasePrice);
    owner.transferTaxRateValue = ptEstimator.estimatedTax;
    // round to two decimal places
    owner.transferTaxRateValue = Math.round(owner.transferTaxRateValue * 100.0) / 100.0;

    owner.stateList.setItemChecked(owner.stateIndex, true);
  }
}
