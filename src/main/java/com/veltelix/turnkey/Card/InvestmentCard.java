/*
 * Builds the investment tools card. It inflates its content, adds itself to the given parent
 * layout and wires up two click targets. One target fetches the shared listing and then opens the
 * investment calculator dialog; the other replaces the main frame with a CompCardsFragment built
 * from the same listing loader.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkey.R;

public final class InvestmentCard extends ExpandableCard
{

    public InvestmentCard(Context context, LinearLayout linearlayout, ListingLoader listingloader)
    {
        super(context);
        setTitle("Investment Tools");
        inflateContent(R.layout.investment_expand_card);
        // Margins are in pixels, and these params are set only after the card has joined the
        // parent.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(8, 8, 8, 8);
        linearlayout.addView(this);
        setLayoutParams(layoutparams);
        ((LinearLayout)findViewById(R.id.investmentCalculatorLayout)).setOnClickListener(new InvestmentCalculatorClickListener(this, listingloader));
        ((LinearLayout)findViewById(R.id.priceEstimateLayout)).setOnClickListener(new PriceEstimateClickListener(this, listingloader));
    }
}
