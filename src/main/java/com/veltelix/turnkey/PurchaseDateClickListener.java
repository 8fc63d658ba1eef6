/*
 * Opens a date picker seeded with the calculator's purchaseDate, with the calculator as target.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class PurchaseDateClickListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;

    @SuppressWarnings("unused")
    PurchaseDateClickListener(final InvestmentCalculatorDialog calculator)
    {
        this.calculator = calculator;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v)
    {
        final InvestmentCalculatorDialog calculator = this.calculator;
        final FragmentManager manager = calculator.getFragmentManager();
        final DatePickerFragment newFragment = DatePickerFragment.newInstance(calculator.purchaseDate);
        // Request code 12 marks a purchase date; SaleDateClickListener uses 13 for the same
        // picker.
        newFragment.setTargetFragment(calculator, 12);
        newFragment.show(manager, "date");
    }
}
