/*
 * Records the state picked in the dialog and estimates its property tax from the current purchase
 * price. The estimate is rounded to cents and stored in stateTaxRate for the Ok listener to apply.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class StateItemClickListener implements AdapterView.OnItemClickListener {
    private final PaymentCalculatorFragment owner;

    @Override
    public final void onItemClick(AdapterView parent, final View view,
            int position, long id) {
        // Unchecks the earlier pick, so only one row stays checked in the multiple-choice list.
        owner.stateList.setItemChecked(owner.selectedStateIndex, false);
        owner.selectedStateIndex = position;
        owner.selectedState = (String) owner.stateList.getItemAtPosition(position);
        RateCalculator calculator = new RateCalculator(owner.selectedState,
                owner.purchasePrice);
        owner.stateTaxRate = calculator.estimatedTax;
        // Rounds to two decimals: 2,450.456 becomes 245,045.6, then 245,046, then 2,450.46.
        owner.stateTaxRate = Math.round(owner.stateTaxRate * 100);
        owner.stateTaxRate /= 100;
        // Checks the row explicitly, so clicking an already-checked row, which the list would
        // toggle off, leaves it checked.
        owner.stateList.setItemChecked(owner.selectedStateIndex, true);
    }

    StateItemClickListener(PaymentCalculatorFragment owner) {
        this.owner = owner;
    }
}
