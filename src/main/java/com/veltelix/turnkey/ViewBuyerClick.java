/*
 * Hands a click on to the offer fragment's viewBuyer(), holding no state besides that fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ViewBuyerClick implements View.OnClickListener
{
    private final OfferDetailsBuyerFragment fragment;

    ViewBuyerClick(OfferDetailsBuyerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override final public void onClick(View v)
    {
        fragment.viewBuyer();
    }
}
