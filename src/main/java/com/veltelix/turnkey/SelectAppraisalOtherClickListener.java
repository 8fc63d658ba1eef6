package com.veltelix.turnkey;

import android.view.View;

/**
 * Records appraisal value 2 (paid by other) and deselects the buyer and seller views.
 */
final class SelectAppraisalOtherClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.appraisalPaidValue = 2;
        owner.appraisalPaidBuyer.setSelected(false);
        owner.appraisalPaidSeller.setSelected(false);
    }

    SelectAppraisalOtherClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
