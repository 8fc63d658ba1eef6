/*
 * Marks the USDA loan type as chosen on the owning financing fragment. It stores code 3 in
 * loanTypeValue and unselects the seven other loan type views.
 */
package com.veltelix.turnkey;

import android.view.View;

final class LoanTypeUsdaListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {

        // deselect all other options
        owner.loanTypeValue = 3;
        // The enabled flag is ignored, so any state change, even one with enabled false, picks
        // this type.
        owner.loanTypeFha.setSelected(false);
        owner.loanTypeConventional.setSelected(false);
        owner.loanTypeVa.setSelected(false);
        owner.loanTypeAssumption.setSelected(false);
        owner.loanTypeOther.setSelected(false);
        owner.loanTypeSellerCarryback.setSelected(false);
        owner.loanTypeNotSure.setSelected(false);
    }

    LoanTypeUsdaListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
