package com.veltelix.turnkey;

import android.view.View;

/**
 * Records escrow value 1 and deselects the not yet view. The enabled flag is ignored.
 */
final class EscrowValueOneFocusListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        // deselect the not yet escrow option and record escrow value 1
        owner.escrowNotYet.setSelected(false);
        owner.escrowValue = 1;
    }

    EscrowValueOneFocusListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
