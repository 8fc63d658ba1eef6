package com.veltelix.turnkey;

import android.view.View;

/**
 * Records plan payment value 1 and deselects the cash plan payment view. The enabled flag is
 * ignored.
 */
final class PlanPaymentLoanToggleListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        // deselect the cash plan payment option and record plan payment value 1
        owner.planPaymentCash.setSelected(false);
        owner.planPaymentValue = 1;
    }

    PlanPaymentLoanToggleListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
