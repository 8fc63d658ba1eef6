package com.veltelix.turnkey;

import android.view.View;

/**
 * Marks assessment liens as paid by the buyer: sets the buyer flag, clears the seller flag and
 * checks only the buyer button.
 */
final class AssessmentLiensBuyerClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.assessmentLiensBuyerFlag = 1;
        owner.assessmentLiensSellerFlag = 0;
        owner.assessmentLiensBuyer.setChecked(true);
        owner.assessmentLiensSeller.setChecked(false);
    }

    AssessmentLiensBuyerClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
