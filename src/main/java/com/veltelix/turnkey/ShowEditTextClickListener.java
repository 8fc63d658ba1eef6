/*
 * Click handler that passes the EditText given at construction to the owning financing fragment's
 * saveOffer, so the fragment works on that field whichever view was clicked.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;

final class ShowEditTextClickListener implements View.OnClickListener
{
    private final EditText input;
    private final MakeOfferFinancingFragment owner;

    @Override
    public void onClick(final View v)
    {
        // save this offer
        owner.saveOffer(input);
    }

    ShowEditTextClickListener(final MakeOfferFinancingFragment owner, final EditText input)
    {
        this.owner = owner;
        this.input = input;
    }
}
