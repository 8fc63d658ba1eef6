package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateRetryClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final FragmentManager fragmentManager;

    InterestRateRetryClickListener(RefinanceCalculatorFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.fragmentManager = manager;
    }

    @Override
    public final void onClick(View view) {
        PercentDialog dialog = PercentDialog.newInstance(fragment.interestRate, "Interest Rate");
        // Same dialog, title, tag and request code as RefinanceInterestRateClickListener, so both results
        // land in the same branch.
        dialog.setTargetFragment(fragment, 11);
        dialog.show(fragmentManager, "general");
    }
}
