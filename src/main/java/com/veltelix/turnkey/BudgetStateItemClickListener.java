/*
 * Handles a tap in the state list. It moves the single checked row, stores the chosen state, and
 * puts a cent-rounded property-tax estimate into the fragment's pending value.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

final class BudgetStateItemClickListener implements AdapterView.OnItemClickListener {

    // if state is selected, show property tax estimate, pending an OK or Cancel
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must run before selectedStateIndex is overwritten; otherwise the old row would stay
        // checked.
        host.stateList.setItemChecked(host.selectedStateIndex, false);
        host.selectedStateIndex = position;
        host.state = (String) host.stateList.getItemAtPosition(position);
        RateCalculator estimator = new RateCalculator(host.state, host.affordableAmount);
        // Rounds to cents: 1234.567 times 100 gives 123456.7, which rounds to 123457, then divides
        // back to 1234.57.
        host.pendingValue = Math.round(estimator.estimatedTax * 100.0) / 100.0;
        host.stateList.setItemChecked(host.selectedStateIndex, true);
    }

    private final BudgetCalculatorFragment host;

    BudgetStateItemClickListener(BudgetCalculatorFragment budgetCalculator) {
        this.host = budgetCalculator;
    }
}
