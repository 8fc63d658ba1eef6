/*
 * Click handler that opens a DecimalInputDialog titled "Monthly Debts", seeded with the calculator
 * fragment's current monthlyDebt, on the fragment manager given at construction.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class MonthlyDebtLabelClickListener implements View.OnClickListener {
    private final CalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        DecimalInputDialog dialog = DecimalInputDialog.newInstance(this.owner.monthlyDebt, "Monthly Debts");
        // The entered amount goes back to the calculator fragment under request code 23.
        dialog.setTargetFragment(owner, 23);
        dialog.show(this.fragmentManager, "general");
    }

    MonthlyDebtLabelClickListener(CalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
