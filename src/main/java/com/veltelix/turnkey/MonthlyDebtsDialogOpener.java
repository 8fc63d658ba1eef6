/*
 * Click handler that opens a "Monthly Debts" decimal-input dialog, seeded with the owner
 * fragment's current monthlyDebt and targeted back at that fragment with request code 23, shown
 * through the given fragment manager under the tag "general".
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class MonthlyDebtsDialogOpener implements View.OnClickListener {
    private final CalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View it) {
        // monthlyDebt is read at click time, so each opening shows the owner's latest value.
        DecimalInputDialog createInstance = DecimalInputDialog.newInstance(this.owner.monthlyDebt, "Monthly Debts");
        createInstance.setTargetFragment(owner, 23);
        createInstance.show(this.fragmentManager, "general");
    }

    MonthlyDebtsDialogOpener(CalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
