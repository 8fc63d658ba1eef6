/*
 * Switches the form to sale-only mode when the sale radio is clicked. It unchecks the other two
 * mode radios, shows the sale listing price, commission and percent/dollar chooser, hides their
 * rental counterparts, and records code 0 for submitForm.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SaleModeClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    SaleModeClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        fragment.rentalRadio.setChecked(false);
        fragment.saleOrRentalRadio.setChecked(false);
        fragment.textListingPrice.setVisibility(View.VISIBLE);
        fragment.linearLayoutSale.setVisibility(View.VISIBLE);
        fragment.linearLayoutRental.setVisibility(View.GONE);
        fragment.textCommission.setVisibility(View.VISIBLE);
        fragment.linearLayoutBrokerCommission.setVisibility(View.VISIBLE);
        fragment.linearLayoutRentalLease.setVisibility(View.GONE);
        fragment.textRadioPercentDollarSale.setVisibility(View.VISIBLE);
        fragment.linearLayoutRadioPercentDollarSale.setVisibility(View.VISIBLE);
        fragment.textRadioPercentDollarRental.setVisibility(View.GONE);
        fragment.layoutRadioPercentDollarRental.setVisibility(View.GONE);
        // Both broker compensation layouts are hidden along with their rental chooser, whatever
        // percent or dollar choice was made. The cooperating broker layouts keep whatever
        // visibility the sale percent/dollar listeners last gave them.
        fragment.layoutBrokerCompensationPercent.setVisibility(View.GONE);
        fragment.layoutBrokerCompensationDollar.setVisibility(View.GONE);
        fragment.saleOrRentalChoice = 0;
    }
}
