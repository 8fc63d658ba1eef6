package com.veltelix.turnkey;

import android.view.View;

/**
 * Records appraisal value 1 and unticks the buyer and other buttons. The tap itself ticks the
 * seller button.
 */
final class SelectAppraisalSellerClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {

        // deselect all other options
        owner.appraisalPaidValue = 1;
        owner.appraisalPaidBuyer.setChecked(false);
        owner.appraisalPaidOther.setChecked(false);
    }

    SelectAppraisalSellerClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
