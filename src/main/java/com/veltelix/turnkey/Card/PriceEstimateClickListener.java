/*
 * On a click, builds a CompCardsFragment from the listing loader and swaps it into the main frame
 * container.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.view.View;

import com.veltelix.turnkey.CompCardsFragment;
import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkey.R;

final class PriceEstimateClickListener
    implements android.view.View.OnClickListener
{
    private final InvestmentCard card;
    private final ListingLoader calculator;

    @Override
    public final void onClick(View view)
    {
        // The card's context must be an Activity. This replace is not added to the back stack, so
        // Back does not return through it to the previous fragment.
        CompCardsFragment compcardsfragment = CompCardsFragment.newInstance(calculator);
        ((Activity)card.getContext()).getFragmentManager().beginTransaction().replace(R.id.frame_container_1, compcardsfragment, "Price Estimate").commit();
    }

    PriceEstimateClickListener(InvestmentCard investmentcard, ListingLoader listingloader)
    {
        card = investmentcard;
        calculator = listingloader;
    }
}
