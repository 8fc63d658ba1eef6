package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class InterestRateClickListener8 implements View.OnClickListener {
    private final CalculatorFragment owner;
    private final FragmentManager fragmentManager;

    InterestRateClickListener8(CalculatorFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View it) {
        // Request code 24 keeps this result apart from the monthly-debt dialogs, which use code
        // 23; all three listeners show their dialog under the "general" tag.
        PercentDialog createInstance = PercentDialog.newInstance(this.owner.interestRate, "Interest Rate");
        createInstance.setTargetFragment(owner, 24);
        createInstance.show(this.fragmentManager, "general");
    }
}
