/*
 * Puts the owning ExclusiveRightsFragment into combined sale-and-rental mode on click. The rental
 * and sale radios are unchecked, and the sale, rental, broker commission and both
 * percent-or-dollar sections are shown. The mode is stored as saleOrRentalChoice 2, next to the 1
 * set by RentalModeClickListener.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SaleOrRentalModeClickListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment rightsFragment;

    @Override
    final public void onClick(View view)
    {
        this.rightsFragment.rentalRadio.setChecked(false);
        this.rightsFragment.saleRadio.setChecked(false);
        this.rightsFragment.textListingPrice.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutSale.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutRental.setVisibility(View.VISIBLE);
        this.rightsFragment.textCommission.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutBrokerCommission.setVisibility(View.VISIBLE);
        // The lease section is hidden here but shown by RentalModeClickListener.
        this.rightsFragment.linearLayoutRentalLease.setVisibility(View.GONE);
        this.rightsFragment.textRadioPercentDollarSale.setVisibility(View.VISIBLE);
        this.rightsFragment.linearLayoutRadioPercentDollarSale.setVisibility(View.VISIBLE);
        this.rightsFragment.textRadioPercentDollarRental.setVisibility(View.VISIBLE);
        this.rightsFragment.layoutRadioPercentDollarRental.setVisibility(View.VISIBLE);
        this.rightsFragment.saleOrRentalChoice = 2;
    }

    SaleOrRentalModeClickListener(ExclusiveRightsFragment rightsFragment)
    {
        this.rightsFragment = rightsFragment;
    }
}
