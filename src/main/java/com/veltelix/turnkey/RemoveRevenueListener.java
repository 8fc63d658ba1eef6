/*
 * Removes one revenue row, added earlier by AddRevenueListener, when its remove button is pressed.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RemoveRevenueListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;
    private final View itemView;

    @SuppressWarnings("unused")
    RemoveRevenueListener(final InvestmentCalculatorDialog calculator,
                          final View itemView)
    {
        this.calculator = calculator;
        this.itemView = itemView;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View v)
    {
        // The row is taken out of both the layout and revenueViews, so later passes over
        // revenueViews no longer see it.
        calculator.revenueSourcesLayout.removeView(itemView);
        // remove the view from the list of rows
        calculator.revenueViews.remove(itemView);
    }
}
