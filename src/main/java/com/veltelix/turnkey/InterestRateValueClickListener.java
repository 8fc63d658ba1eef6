/*
 * Opens the same percent dialog for a click on the interest rate value text, seeded with the
 * current rate and targeted at the fragment.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateValueClickListener implements View.OnClickListener {
    private final PaymentCalculatorFragment owner;
    private final FragmentManager fragmentManager;

    @Override
    public final void onClick(View v) {
        PercentDialog dialog = PercentDialog.newInstance(
                owner.interestRate, "Interest Rate");
        // Must match the interest rate case, 12, in onActivityResult.
        dialog.setTargetFragment(owner, 12);
        dialog.show(fragmentManager, "general");
    }

    InterestRateValueClickListener(PaymentCalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }
}
