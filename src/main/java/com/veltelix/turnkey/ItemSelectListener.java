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
    CalculatorFragment thisFrag = owner;
    // The old row is unchecked before stateIndex moves, so only the new selection ends up checked.
    thisFrag.stateList.setItemChecked(thisFrag.stateIndex, false);
    thisFrag.stateIndex = position;
    thisFrag.stateName = (String) thisFrag.stateList.getItemAtPosition(position);
    RateCalculator ptEstimator = new RateCalculator(thisFrag.stateName,
      thisFrag.purchasePrice);
    // The estimate is rounded next, so 1234.5678 is stored as 1234.57.
    thisFrag.transferTaxRateValue = ptEstimator.estimatedTax;
    // round to two decimal places
    thisFrag.transferTaxRateValue = Math.round(thisFrag.transferTaxRateValue * 100.0) / 100.0;

    thisFrag.stateList.setItemChecked(thisFrag.stateIndex, true);
  }
}
