package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a decimal picker prefilled with the current interest rate, returning to the calculator.
 */
final class InterestRateTitleClickListener implements View.OnClickListener {

    private final InvestmentCalculatorDialog fragment;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        // set the listeners on number fields to open up number picker
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(fragment.interestRate, "Interest Rate");

        // Request code 24, the interest rate, tells the calculator which field answered.
        dialog.setTargetFragment(fragment, 24);
        dialog.show(fragmentManager, "general");
    }

    InterestRateTitleClickListener(InvestmentCalculatorDialog fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }
}
