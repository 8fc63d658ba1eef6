package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a DecimalInputDialog prefilled with the current interest rate.
 */
final class InterestRateTapListener implements View.OnClickListener {
    private final InvestmentCalculatorDialog calculator;
    private final FragmentManager fragmentManager;

    @SuppressWarnings("unused")
    InterestRateTapListener(final InvestmentCalculatorDialog calculator, final FragmentManager fragmentManager)
    {
        this.calculator = calculator;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v) {
        // prompt for the interest rate as a percent decimal
        final DecimalInputDialog interestDialog =
                DecimalInputDialog.newInstance(calculator.interestRate, "Interest Rate");
        // The answer comes back to the calculator's onActivityResult with request code 24.
        interestDialog.setTargetFragment(calculator, 24);
        interestDialog.show(fragmentManager, "general");
    }
}
