/*
 * Forwards each click to the budget fragment's showStatePicker and holds nothing but that
 * fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BudgetStatePickerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        host.showStatePicker();
    }

    private final BudgetCalculatorFragment host;

    BudgetStatePickerClickListener(BudgetCalculatorFragment budgetCalculator) {
        this.host = budgetCalculator;
    }
}
