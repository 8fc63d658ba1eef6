/*
 * On click, opens the price recommendation dialog for the offer fragment's listing, targeting that
 * fragment under request code 11; without a listing nothing happens.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class OfferNotSureClickListener implements View.OnClickListener
{
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        if (owner.listing != null)
        {
            // if there is a valid listing, present the price recommendation dialogue
            final FragmentManager fragmentManager = owner.getFragmentManager();
            final PriceRecommendationDialog priceRecommendationDialog = PriceRecommendationDialog.newInstance(owner.listing);
            priceRecommendationDialog.setTargetFragment(owner, 11);
            // Shown under the tag "general", the same tag the purchase price input dialog uses.
            priceRecommendationDialog.show(fragmentManager, "general");
        }
    }

    OfferNotSureClickListener(final MakeOfferFinancingFragment owner)
    {
        this.owner = owner;
    }
}
