/*
 * On a click, passes the card's current list of checked lenders, which may be empty, to the card's
 * contactHandler through onServiceProvidersLoaded.
 */
package com.veltelix.turnkey.Card;

import android.view.View;

final class ContactLenderClickListener
    implements android.view.View.OnClickListener
{
    private final LendersCard card;

    @Override
    public final void onClick(View view)
    {
        card.contactHandler.onServiceProvidersLoaded(card.contactLenders);
    }

    ContactLenderClickListener(LendersCard lenderscard)
    {
        card = lenderscard;
    }
}
