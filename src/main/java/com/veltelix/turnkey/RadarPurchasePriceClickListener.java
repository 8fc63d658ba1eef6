/*
 * Opens a decimal input dialog titled "Purchase Price" and seeded with the owner's
 * purchasePriceLow, using the FragmentManager passed in at construction.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class RadarPurchasePriceClickListener implements View.OnClickListener {

    private final RadarSearchFragment owner;
    private final FragmentManager fragmentManager;

    RadarPurchasePriceClickListener(RadarSearchFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View v) {

        DecimalInputDialog newFragment = DecimalInputDialog.newInstance(owner.purchasePriceLow, "Purchase Price");
        // Request code 10 is also used by the down payment and interest rate listeners, so the
        // target cannot tell these replies apart by code.
        newFragment.setTargetFragment(owner, 10);
        newFragment.show(fragmentManager, "general");
    }
}
