/*
 * Hands a click on to the offer fragment's sendBuyerAgentEmail(), holding no state besides that
 * fragment.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ContactBuyerAgentClick implements View.OnClickListener
{
    private final OfferDetailsBuyerFragment fragment;

    ContactBuyerAgentClick(OfferDetailsBuyerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override final public void onClick(View v)
    {
        fragment.sendBuyerAgentEmail();
    }
}
