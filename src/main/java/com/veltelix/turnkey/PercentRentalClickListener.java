/*
 * Handles a click on the percent option for rental broker compensation. It unchecks the dollar
 * radio, shows the percent layout, hides the dollar one, and records code 0 for submitForm.
 */
package com.veltelix.turnkey;

import android.view.View;

final class PercentRentalClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    PercentRentalClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dollarRentalRadio.setChecked(false);
        fragment.layoutBrokerCompensationDollar.setVisibility(View.GONE);
        fragment.layoutBrokerCompensationPercent.setVisibility(View.VISIBLE);
        fragment.percentDollarRentalChoice = 0;
    }
}
