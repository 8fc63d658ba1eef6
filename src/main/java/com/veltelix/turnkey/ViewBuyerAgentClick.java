/*
 * Hands a click on to the offer fragment's viewBuyerAgent(), holding no state besides that
 * fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ViewBuyerAgentClick implements View.OnClickListener
{
    private final OfferDetailsBuyerFragment fragment;

    ViewBuyerAgentClick(OfferDetailsBuyerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override final public void onClick(View v)
    {
        fragment.viewBuyerAgent();
    }
}
