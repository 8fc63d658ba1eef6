/*
 * Opens a date picker seeded with the calculator's saleDate, with the calculator as target.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class SaleDateClickListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    SaleDateClickListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v)
    {
        final FragmentManager manager = calculator.getFragmentManager();
        final DatePickerFragment newFragment = DatePickerFragment.newInstance(calculator.saleDate);
        // Request code 13 marks a sale date, as opposed to 12 for the purchase date.
        newFragment.setTargetFragment(calculator, 13);
        newFragment.show(manager, "date");
    }
}
