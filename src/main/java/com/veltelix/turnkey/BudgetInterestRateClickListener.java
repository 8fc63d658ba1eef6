/*
 * On each click, opens a percent dialog titled "Interest Rate" and seeded with the stored rate.
 * The host budget fragment is set as its target under request code 13, so the result can be
 * matched to this dialog.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class BudgetInterestRateClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PercentDialog dialog = PercentDialog.newInstance(interestRate, "Interest Rate");
        dialog.setTargetFragment(host, 13);
        dialog.show(fragmentManager, "general");
    }

    private final BudgetCalculatorFragment host;
    private final FragmentManager fragmentManager;
    /**
     * The rate is read once, at construction. Later changes to the rate in the fragment are not
     * seen by this listener.
     */
    private final double interestRate;

    BudgetInterestRateClickListener(BudgetCalculatorFragment budgetCalculator, double interestRate,
                               FragmentManager fragmentManager) {
        this.host = budgetCalculator;
        this.interestRate = interestRate;
        this.fragmentManager = fragmentManager;
    }
}
