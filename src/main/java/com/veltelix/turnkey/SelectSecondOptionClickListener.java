/*
 * Makes the seller the home warranty payer on the owning financing fragment. It sets the seller
 * flag to 1 and the buyer flag to 0, and checks the matching boxes so that only one stays checked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectSecondOptionClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // select the seller home warranty option
        owner.checkboxHomeWarrantyBuyerValue = 0;
        owner.checkboxHomeWarrantySellerValue = 1;
        owner.homeWarrantyBuyer.setChecked(false);
        owner.homeWarrantySeller.setChecked(true);
    }

    SelectSecondOptionClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
