package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves the checked row to the tapped state and derives that state's tax rate, rounded to two
 * decimals, for later apply.
 */
final class ListItemSelectListener implements AdapterView.OnItemClickListener {

    private final InvestmentCalculatorDialog fragment;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // update the calculator based on the current selection
        // Clear the old row before overwriting selectedIndex, or the previous row stays checked.
        fragment.listView.setItemChecked(fragment.selectedIndex, false);
        fragment.selectedIndex = position;
        fragment.state = (String) fragment.listView.getItemAtPosition(position);
        // to get the rate, use the rate calculator
        RateCalculator rc = new RateCalculator(fragment.state, fragment.purchasePrice);
        double rate = rc.estimatedTax;
        // Two-decimal rounding, e.g. 1.23456 → round(123.456) = 123 → 1.23.
        rate = Math.round(rate * 100);
        fragment.stateTaxRate = rate / 100;
        fragment.listView.setItemChecked(fragment.selectedIndex, true);
    }

    ListItemSelectListener(InvestmentCalculatorDialog fragment) {
        this.fragment = fragment;
    }
}
