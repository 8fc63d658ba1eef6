/*
 * Marks the seller carryback loan type as chosen on the owning financing fragment. It stores code
 * 5 in loanTypeValue and unselects the seven other loan type views.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LoanTypeSellerCarrybackListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {

        // deselect all other options
        owner.loanTypeValue = 5;
        // The enabled flag is ignored, so any state change, even one with enabled false, picks
        // this type.
        owner.loanTypeFha.setSelected(false);
        owner.loanTypeConventional.setSelected(false);
        owner.loanTypeVa.setSelected(false);
        owner.loanTypeAssumption.setSelected(false);
        owner.loanTypeOther.setSelected(false);
        owner.loanTypeUsda.setSelected(false);
        owner.loanTypeNotSure.setSelected(false);
    }

    LoanTypeSellerCarrybackListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
