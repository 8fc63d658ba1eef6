package com.veltelix.turnkey;

import android.view.View;

/**
 * Records appraisal value 0 and deselects the seller and other views. The buyer view's own state
 * is left unchanged.
 */
final class SelectAppraisalBuyerClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        final MakeOfferFinancingFragment owner = this.owner;

        // deselect all other options
        owner.appraisalPaidValue = 0;
        owner.appraisalPaidSeller.setSelected(false);
        owner.appraisalPaidOther.setSelected(false);
    }

    SelectAppraisalBuyerClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
