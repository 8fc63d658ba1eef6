/*
 * Handles a tap on the silver plan radio button by checking it, unchecking the bronze and gold
 * buttons by hand, and writing the plan name and a monthly amount of 50 into the fragment before
 * asking it to reprice.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class SilverClickListener implements View.OnClickListener {
    private final SubscriptionPlanFragment fragment;
    private final RadioButton silverButton;
    private final RadioButton bronzeButton;
    private final RadioButton goldButton;

    SilverClickListener(SubscriptionPlanFragment fragment, RadioButton silverButton, RadioButton bronzeButton, RadioButton goldButton) {
        this.fragment = fragment;
        this.silverButton = silverButton;
        this.bronzeButton = bronzeButton;
        this.goldButton = goldButton;
    }

    @Override
    public final void onClick(View v) {
        silverButton.setChecked(true);
        fragment.selectedPlan = "silver";

        bronzeButton.setChecked(false);
        goldButton.setChecked(false);
        // The amount must be set before updatePrice runs, since that method reads selectedAmount;
        // with three months selected the total becomes 50 * 3 - 5 = 145.
        fragment.selectedAmount = 50;
        fragment.updatePrice();
    }
}
