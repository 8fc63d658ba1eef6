/*
 * Makes the buyer the home warranty payer on the owning financing fragment. It sets the buyer flag
 * to 1 and the seller flag to 0, and checks the matching boxes so that only one stays checked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SelectFirstOptionClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // select the buyer home warranty option
        owner.checkboxHomeWarrantyBuyerValue = 1;
        owner.checkboxHomeWarrantySellerValue = 0;
        owner.homeWarrantyBuyer.setChecked(true);
        owner.homeWarrantySeller.setChecked(false);
    }

    SelectFirstOptionClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
