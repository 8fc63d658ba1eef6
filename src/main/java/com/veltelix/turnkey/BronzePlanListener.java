/*
 * Selects the Bronze plan on SubscriptionFragment. It checks its own radio button, unchecks the
 * other two, sets the prefix and level, and then refreshes the total and the savings text.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class BronzePlanListener implements View.OnClickListener {
    private final SubscriptionFragment fragment;
    private final RadioButton selectedButton;
    private final RadioButton otherButton;
    private final RadioButton thirdButton;

    BronzePlanListener(SubscriptionFragment fragment, RadioButton selectedButton, RadioButton otherButton, RadioButton thirdButton) {
        this.fragment = fragment;
        this.selectedButton = selectedButton;
        this.otherButton = otherButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public final void onClick(final View v) {
        final SubscriptionFragment fragment = this.fragment;
        final RadioButton selectedButton = this.selectedButton;
        final RadioButton otherButton = this.otherButton;
        RadioButton thirdButton = this.thirdButton;

        selectedButton.setChecked(true);

        // The prefix is set before savingsMessage runs, because the message is looked up by
        // prefix.
        fragment.planPrefix = "BuyerSeller-Bronze-";

        otherButton.setChecked(false);

        thirdButton.setChecked(false);

        fragment.planLevel = 25;

        // Example: with months 3 the total becomes 25 * 3 - 5 = 70, and the text reads Savings of
        // $5!.
        fragment.updateTotal();

        fragment.savingsText.setText(fragment.savingsMessage(fragment.months));
    }
}
