/*
 * Click handler that opens a PercentDialog titled "Interest Rate", seeded with the calculator
 * fragment's current interestRate, on the fragment manager given at construction.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateLabelClickListener implements View.OnClickListener {
    private final CalculatorFragment owner;
    private final FragmentManager fragmentManager;

    InterestRateLabelClickListener(CalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View v) {
        PercentDialog dialog = PercentDialog.newInstance(this.owner.interestRate, "Interest Rate");
        // The chosen rate goes back to the calculator fragment under request code 24.
        dialog.setTargetFragment(owner, 24);
        dialog.show(this.fragmentManager, "general");
    }
}
