package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateClickListener3 implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;
    private final FragmentManager fragmentManager;

    InterestRateClickListener3(RefinanceCalculatorFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.fragmentManager = manager;
    }

    @Override
    public final void onClick(View view) {
        RefinanceCalculatorFragment frag = fragment;
        FragmentManager manager = fragmentManager;
        PercentDialog dialog = PercentDialog.newInstance(frag.interestRate, "Interest Rate");
        // The percent dialog returns the rate to the calculator under request code 11. The current
        // interestRate seeds the dialog.
        dialog.setTargetFragment(frag, 11);
        dialog.show(manager, "general");
    }
}
