/*
 * Handles a click on the percent option for the cooperating broker in a sale. It unchecks the
 * dollar radio, swaps the dollar layout for the percent one, and records code 0 for submitForm.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PercentSaleClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    PercentSaleClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dollarSaleRadio.setChecked(false);
        fragment.layoutCooperatingBrokerDollar.setVisibility(View.GONE);
        fragment.linearLayoutCooperatingBrokerPercent.setVisibility(View.VISIBLE);
        fragment.percentDollarSaleChoice = 0;
    }
}
