package com.veltelix.turnkey;

import android.view.View;

/**
 * Records plan payment value 0 and deselects the loan plan payment view. The enabled flag is
 * ignored.
 */
final class PlanPaymentFocusListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        // deselect the loan plan payment option and record plan payment value 0
        owner.planPaymentLoan.setSelected(false);
        owner.planPaymentValue = 0;
    }

    PlanPaymentFocusListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
