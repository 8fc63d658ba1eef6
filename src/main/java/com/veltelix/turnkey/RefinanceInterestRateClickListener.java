/*
 * Opens a percent dialog prefilled with the fragment's interest rate and titled "Interest Rate".
 * It is shown under the "general" tag with the fragment as target and request code 11, so the new
 * rate returns to the fragment.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RefinanceInterestRateClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final FragmentManager fragmentManager;

    RefinanceInterestRateClickListener(RefinanceCalculatorFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.fragmentManager = manager;
    }

    @Override
    public final void onClick(View view) {
        PercentDialog dialog = PercentDialog.newInstance(fragment.interestRate, "Interest Rate");
        dialog.setTargetFragment(fragment, 11);
        dialog.show(fragmentManager, "general");
    }
}
