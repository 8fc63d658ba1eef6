/*
 * Removes one expense row, added earlier by AddExpenseListener, when its remove button is pressed.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RemoveExpenseListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;
    private final View itemView;

    @SuppressWarnings("unused")
    RemoveExpenseListener(final InvestmentCalculatorDialog calculator,
                          final View itemView)
    {
        this.calculator = calculator;
        this.itemView = itemView;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v)
    {
        // The row is taken out of both the layout and expenseViews, so later passes over
        // expenseViews no longer see it.
        calculator.expenseSourcesLayout.removeView(itemView);
        // remove the view from the list of rows
        calculator.expenseViews.remove(itemView);
    }
}
