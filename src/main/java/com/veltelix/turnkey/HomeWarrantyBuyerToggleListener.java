package com.veltelix.turnkey;

import android.view.View;

/**
 * Records home warranty payment value 0 (buyer pays) and deselects the seller and split views.
 * The enabled flag is ignored.
 */
final class HomeWarrantyBuyerToggleListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        owner.homeWarrantyPaymentSeller.setSelected(false);
        owner.homeWarrantySplit.setSelected(false);
        owner.homeWarrantyPaymentValue = 0;
    }

    HomeWarrantyBuyerToggleListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
