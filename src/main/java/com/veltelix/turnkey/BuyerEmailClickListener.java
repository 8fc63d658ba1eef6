/*
 * Routes a tap on the buyer's email button to the fragment's sendBuyerEmail, which builds and
 * launches the email chooser.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BuyerEmailClickListener implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;
    BuyerEmailClickListener(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(final View button) { fragment.sendBuyerEmail(); }
}
