package com.veltelix.turnkey;

import android.view.View;

/**
 * Records appraisal value 0 and unticks the seller and other buttons. The tap itself ticks the
 * buyer button.
 */
final class SelectAppraisalBuyerClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // deselect all other options
        owner.appraisalPaidValue = 0;
        owner.appraisalPaidSeller.setChecked(false);
        owner.appraisalPaidOther.setChecked(false);
    }

    SelectAppraisalBuyerClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
