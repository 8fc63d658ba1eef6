package com.veltelix.turnkey;

import android.view.View;

/**
 * Records prorations of assessments as 1 and checks only the yes button.
 */
final class ProrationsYesClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        owner.prorationsAssessmentsValue = 1;
        owner.prorationsYes.setChecked(true);
        owner.prorationsNo.setChecked(false);
    }

    ProrationsYesClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
