package com.veltelix.turnkey.Card;

import android.view.View;

import com.veltelix.turnkey.ListingLoader;

final class InvestmentCalculatorClickListener
    implements android.view.View.OnClickListener
{
    private final InvestmentCard card;
    private final ListingLoader calculator;

    @Override
    public final void onClick(View view)
    {
        // The dialog opens only from the callback, after getSharedListing delivers a listing. If
        // it never calls back, nothing opens.
        calculator.getSharedListing(card.getContext(), new ListingSelectedListener(card));
    }

    InvestmentCalculatorClickListener(InvestmentCard investmentcard, ListingLoader listingloader)
    {
        card = investmentcard;
        calculator = listingloader;
    }
}
