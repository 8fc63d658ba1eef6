/*
 * Handles a tap on the bronze plan radio button by checking it, unchecking the silver and gold
 * buttons by hand, and writing the plan name and a monthly amount of 25 into the fragment before
 * asking it to reprice.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class BronzeClickListener implements View.OnClickListener {
    private final SubscriptionPlanFragment fragment;
    private final RadioButton bronzeButton;
    private final RadioButton silverButton;
    private final RadioButton goldButton;

    BronzeClickListener(SubscriptionPlanFragment fragment, RadioButton bronzeButton, RadioButton silverButton, RadioButton goldButton) {
        this.fragment = fragment;
        this.bronzeButton = bronzeButton;
        this.silverButton = silverButton;
        this.goldButton = goldButton;
    }

    @Override
    public final void onClick(View v) {
        bronzeButton.setChecked(true);
        fragment.selectedPlan = "bronze";

        silverButton.setChecked(false);
        goldButton.setChecked(false);
        // The amount must be set before updatePrice runs, since that method reads selectedAmount;
        // with one month selected the total becomes 25.
        fragment.selectedAmount = 25;
        fragment.updatePrice();
    }
}
