/*
 * Sets offerNotSureValue on the owning financing fragment to 1 on any state change, whatever the
 * enabled flag says; nothing here sets it back.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OfferNotSureFocusListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        // record the not sure offer value
        owner.offerNotSureValue = 1;
    }

    OfferNotSureFocusListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
