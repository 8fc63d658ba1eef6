/*
 * Spinner listener for the expense recurrence choice: each selection refreshes the investment
 * calculator dialog's dynamic factors, then recalculates and updates its pie chart.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class ExpenseRecurrenceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final InvestmentCalculatorDialog calculator;
    final View container;
    final Spinner spinner;

    ExpenseRecurrenceSpinnerListener(InvestmentCalculatorDialog calculator, View container, Spinner spinner) {
        this.calculator = calculator;
        this.container = container;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        container.findViewById(R.id.input_New_Source);

        // Each of positions 0 to 3 triggers the same refresh; any other position skips the refresh
        // but still reaches the recalculation below.
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                InvestmentCalculatorDialog.refreshDynamicFactors(calculator);
                break;
            case 1:
                InvestmentCalculatorDialog.refreshDynamicFactors(calculator);
                break;
            case 2:
                InvestmentCalculatorDialog.refreshDynamicFactors(calculator);
                break;
            case 3:
                InvestmentCalculatorDialog.refreshDynamicFactors(calculator);
                break;

        }
        // Runs on every selection, after any refresh and before updatePieChart, so the chart
        // update always follows a fresh recalculation.
        calculator.recalculate();
        calculator.updatePieChart();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
