/*
 * Handles a click on the dollar option for the cooperating broker in a sale. It unchecks the
 * percent radio, swaps the percent layout for the dollar one, and records code 1 for submitForm.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DollarSaleClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    DollarSaleClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.percentSaleRadio.setChecked(false);
        fragment.layoutCooperatingBrokerDollar.setVisibility(View.VISIBLE);
        fragment.linearLayoutCooperatingBrokerPercent.setVisibility(View.GONE);
        fragment.percentDollarSaleChoice = 1;
    }
}
