/*
 * Click handler that opens SetBudgetDialogFragment, filled with the host's current
 * affordableAmount, targeted at the host with request code 14.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class SetBudgetClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // affordableAmount is read at each click, unlike EditValueClickListener, which fixes its
        // value when it is built.
        SetBudgetDialogFragment dialog = SetBudgetDialogFragment.newInstance(host.affordableAmount, "Set Budget");
        dialog.setTargetFragment(host, 14);
        dialog.show(fragmentManager, "general");
    }

    private final BudgetCalculatorFragment host;
    private final FragmentManager fragmentManager;

    SetBudgetClickListener(BudgetCalculatorFragment budgetCalculator, FragmentManager fragmentManager) {
        this.host = budgetCalculator;
        this.fragmentManager = fragmentManager;
    }
}
