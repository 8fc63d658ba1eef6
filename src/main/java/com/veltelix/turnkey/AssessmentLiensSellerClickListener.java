package com.veltelix.turnkey;

import android.view.View;

/**
 * Marks assessment liens as paid by the seller: sets the seller flag, clears the buyer flag and
 * checks only the seller button.
 */
final class AssessmentLiensSellerClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.assessmentLiensSellerFlag = 1;
        owner.assessmentLiensBuyerFlag = 0;
        owner.assessmentLiensSeller.setChecked(true);
        owner.assessmentLiensBuyer.setChecked(false);
    }

    AssessmentLiensSellerClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
