/*
 * Marks the other loan type as chosen on the owning financing fragment. It stores code 6 in
 * loanTypeValue and unselects the seven remaining loan type views.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LoanTypeOtherListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {

        // deselect all other options
        owner.loanTypeValue = 6;
        // The enabled flag is ignored, so any state change, even one with enabled false, picks
        // this option.
        owner.loanTypeFha.setSelected(false);
        owner.loanTypeConventional.setSelected(false);
        owner.loanTypeVa.setSelected(false);
        owner.loanTypeAssumption.setSelected(false);
        owner.loanTypeSellerCarryback.setSelected(false);
        owner.loanTypeUsda.setSelected(false);
        owner.loanTypeNotSure.setSelected(false);
    }

    LoanTypeOtherListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
