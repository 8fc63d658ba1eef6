/*
 * Hands a click on to the offer fragment's sendBuyerEmail(), holding no state besides that
 * fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ContactBuyerClick implements View.OnClickListener
{
    private final OfferDetailsBuyerFragment fragment;

    ContactBuyerClick(OfferDetailsBuyerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override final public void onClick(View v)
    {
        fragment.sendBuyerEmail();
    }
}
