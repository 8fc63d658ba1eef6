package com.veltelix.turnkey;

import android.view.View;

/**
 * Records that the appraisal fee is not applied at close of escrow (0) and checks only the no
 * button.
 */
final class AppraisalFeeNoClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.appraisalFeeAppliedCoeValue = 0;
        owner.appraisalFeeAppliedCoeNo.setChecked(true);
        owner.appraisalFeeAppliedCoeYes.setChecked(false);
    }

    AppraisalFeeNoClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
