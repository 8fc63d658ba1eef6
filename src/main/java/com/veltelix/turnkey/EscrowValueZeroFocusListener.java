/*
 * On any state change, whatever the enabled flag says, unselects the yes escrow view on the owning
 * financing fragment and sets its escrowValue to 0.
 */
package com.veltelix.turnkey;

import android.view.View;

final class EscrowValueZeroFocusListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        // deselect the yes escrow option and record escrow value 0
        owner.escrowYes.setSelected(false);
        owner.escrowValue = 0;
    }

    EscrowValueZeroFocusListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
