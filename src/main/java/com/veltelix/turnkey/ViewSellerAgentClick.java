/*
 * Hands a click on to the offer fragment's viewSellerAgent(), holding no state besides that
 * fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ViewSellerAgentClick implements View.OnClickListener
{
    private final OfferDetailsBuyerFragment fragment;

    ViewSellerAgentClick(OfferDetailsBuyerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override final public void onClick(View v)
    {
        fragment.viewSellerAgent();
    }
}
