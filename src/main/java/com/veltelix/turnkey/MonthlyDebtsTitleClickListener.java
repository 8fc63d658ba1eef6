package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens a decimal picker prefilled with the current monthly debt, returning to the calculator.
 */
final class MonthlyDebtsTitleClickListener implements View.OnClickListener {


    private final FragmentManager fragmentManager;
    private final InvestmentCalculatorDialog fragment;

    @Override
    public final void onClick(View v) {
        // set the listeners on number fields to open up number picker
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(fragment.monthlyDebt, "Monthly Debts");

        // Request code 23, the monthly debt, tells the calculator which field answered.
        dialog.setTargetFragment(fragment, 23);
        dialog.show(fragmentManager, "general");
    }

    MonthlyDebtsTitleClickListener(InvestmentCalculatorDialog fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }
}
