/*
 * Marks the FHA loan type as chosen on the owning financing fragment. It stores code 2 in
 * loanTypeValue and unselects the seven other loan type views.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LoanTypeFhaListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {

        // deselect all other options
        owner.loanTypeValue = 2;
        // The enabled flag is ignored, so any state change, even one with enabled false, picks
        // this type.
        owner.loanTypeNotSure.setSelected(false);
        owner.loanTypeConventional.setSelected(false);
        owner.loanTypeVa.setSelected(false);
        owner.loanTypeAssumption.setSelected(false);
        owner.loanTypeSellerCarryback.setSelected(false);
        owner.loanTypeUsda.setSelected(false);
        owner.loanTypeOther.setSelected(false);
    }

    LoanTypeFhaListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
