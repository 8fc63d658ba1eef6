package com.veltelix.turnkey;

import android.view.View;

/**
 * Records home warranty payment value 2 (split) and deselects the buyer and seller views. The
 * enabled flag is ignored.
 */
final class HomeWarrantySplitToggleListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        owner.homeWarrantyPaymentBuyer.setSelected(false);
        owner.homeWarrantyPaymentSeller.setSelected(false);
        owner.homeWarrantyPaymentValue = 2;
    }

    HomeWarrantySplitToggleListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
