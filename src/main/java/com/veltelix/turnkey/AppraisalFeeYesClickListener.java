package com.veltelix.turnkey;

import android.view.View;

/**
 * Records that the appraisal fee is applied at close of escrow (1) and checks only the yes button.
 */
final class AppraisalFeeYesClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.appraisalFeeAppliedCoeValue = 1;
        owner.appraisalFeeAppliedCoeYes.setChecked(true);
        owner.appraisalFeeAppliedCoeNo.setChecked(false);
    }

    AppraisalFeeYesClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
