package com.veltelix.turnkey;

import android.view.View;

/**
 * Records prorations of assessments as 0 and checks only the no button.
 */
final class ProrationsNoClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.prorationsAssessmentsValue = 0;
        owner.prorationsNo.setChecked(true);
        owner.prorationsYes.setChecked(false);
    }

    ProrationsNoClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
