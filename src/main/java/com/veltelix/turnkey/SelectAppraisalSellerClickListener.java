package com.veltelix.turnkey;

import android.view.View;

/**
 * Records appraisal value 1 and deselects the buyer and other views. The seller view's own state
 * is left unchanged.
 */
final class SelectAppraisalSellerClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        final MakeOfferFinancingFragment owner = this.owner;

        // deselect all other options
        owner.appraisalPaidValue = 1;
        owner.appraisalPaidBuyer.setSelected(false);
        owner.appraisalPaidOther.setSelected(false);
    }

    SelectAppraisalSellerClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
