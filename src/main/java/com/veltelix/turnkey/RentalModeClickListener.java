/*
 * Puts the owning ExclusiveRightsFragment into rental-only mode on click. The sale and
 * sale-or-rental radios are unchecked, and the rental, lease and rental percent-or-dollar sections
 * are shown. The sale, broker commission, sale percent-or-dollar and cooperating-broker sections
 * are hidden, and the mode is stored as saleOrRentalChoice 1.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RentalModeClickListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        this.rightsFragment.saleRadio.setChecked(false);
        this.rightsFragment.saleOrRentalRadio.setChecked(false);
        this.rightsFragment.textListingPrice.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutRental.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutSale.setVisibility(View.GONE);
        this.rightsFragment.textCommission.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutBrokerCommission.setVisibility(View.GONE);
        this.rightsFragment.linearLayoutRentalLease.setVisibility(View.VISIBLE);
        this.rightsFragment.textRadioPercentDollarSale.setVisibility(View.GONE);
        this.rightsFragment.linearLayoutRadioPercentDollarSale.setVisibility(View.GONE);
        // Both cooperating-broker layouts are hidden here, while SaleOrRentalModeClickListener
        // leaves their visibility as it finds it.
        this.rightsFragment.linearLayoutCooperatingBrokerPercent.setVisibility(View.GONE);
        this.rightsFragment.layoutCooperatingBrokerDollar.setVisibility(View.GONE);
        this.rightsFragment.textRadioPercentDollarRental.setVisibility(View.VISIBLE);
        this.rightsFragment.layoutRadioPercentDollarRental.setVisibility(View.VISIBLE);
        this.rightsFragment.saleOrRentalChoice = 1;
    }

    RentalModeClickListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
