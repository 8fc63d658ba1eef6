/*
 * Handles a tap on the gold plan radio button by checking it, unchecking the silver and bronze
 * buttons by hand, and writing the plan name and a monthly amount of 75 into the fragment before
 * asking it to reprice.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class GoldClickListener implements View.OnClickListener {
    private final SubscriptionPlanFragment fragment;
    private final RadioButton goldButton;
    private final RadioButton silverButton;
    private final RadioButton bronzeButton;

    GoldClickListener(SubscriptionPlanFragment fragment, RadioButton goldButton, RadioButton silverButton, RadioButton bronzeButton) {
        this.fragment = fragment;
        this.goldButton = goldButton;
        this.silverButton = silverButton;
        this.bronzeButton = bronzeButton;
    }

    @Override
    public final void onClick(View v) {
        goldButton.setChecked(true);
        fragment.selectedPlan = "gold";

        silverButton.setChecked(false);
        bronzeButton.setChecked(false);
        // The amount must be set before updatePrice runs, since that method reads selectedAmount;
        // with three months selected the total becomes 75 * 3 - 5 = 220.
        fragment.selectedAmount = 75;
        fragment.updatePrice();
    }
}
