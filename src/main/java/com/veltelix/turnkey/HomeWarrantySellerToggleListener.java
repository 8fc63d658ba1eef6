package com.veltelix.turnkey;

import android.view.View;

/**
 * Records home warranty payment value 1 (seller pays) and deselects the buyer and split views.
 * The enabled flag is ignored.
 */
final class HomeWarrantySellerToggleListener implements OnViewStateListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onStateChanged(final View v, final boolean enabled)
    {
        owner.homeWarrantyPaymentBuyer.setSelected(false);
        owner.homeWarrantySplit.setSelected(false);
        owner.homeWarrantyPaymentValue = 1;
    }

    HomeWarrantySellerToggleListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
