package com.veltelix.turnkey;

import android.view.View;

/**
 * Records earnest money value 2 on any state change. The check boxes are left unchanged and
 * enabled is ignored.
 */
final class EarnestMoneyOtherFocusListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        // when the other option is focused for earnest money deposit
        owner.earnestMoneyValue = 2;
    }

    EarnestMoneyOtherFocusListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
