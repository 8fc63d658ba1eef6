/*
 * Handles a click on the dollar option for rental broker compensation. It unchecks the percent
 * radio, shows the dollar input layout, hides the percent one, and records code 1 for submitForm.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DollarRentalClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    DollarRentalClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.percentRentalRadio.setChecked(false);
        fragment.layoutBrokerCompensationDollar.setVisibility(View.VISIBLE);
        fragment.layoutBrokerCompensationPercent.setVisibility(View.GONE);
        fragment.percentDollarRentalChoice = 1;
    }
}
