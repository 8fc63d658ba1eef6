/*
 * Opens a decimal input dialog titled "Interest Rate" and seeded with the owner's interestRate,
 * using the FragmentManager passed in at construction.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarInterestRateClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;
    private final FragmentManager fragmentManager;

    RadarInterestRateClickListener(RadarSearchFragment owner, FragmentManager fragmentManager) {

        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View v) {

        DecimalInputDialog newFragment = DecimalInputDialog.newInstance(owner.interestRate, "Interest Rate");
        // Request code 10 is also used by the down payment and purchase price listeners, so this
        // code alone does not identify the field.
        newFragment.setTargetFragment(owner, 10);
        newFragment.show(fragmentManager, "general");
    }
}
