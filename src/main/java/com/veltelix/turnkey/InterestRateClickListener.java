/*
 * Opens a percent dialog seeded with the current interest rate when the interest rate label is
 * clicked, with the fragment as the dialog's target.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateClickListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        PercentDialog dialog = PercentDialog.newInstance(
                owner.interestRate, "Interest Rate");
        // Code 12 is the case in onActivityResult that stores the rate, moves the seek bar and
        // reformats the percentage.
        dialog.setTargetFragment(owner, 12);
        dialog.show(fragmentManager, "general");
    }

    InterestRateClickListener(PaymentCalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
