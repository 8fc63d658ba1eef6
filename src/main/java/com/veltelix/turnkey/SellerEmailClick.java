/*
 * Click listener that ignores the clicked view and calls sendSellerEmail on the
 * OfferDetailsBuyerFragment it was given, each time it is clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Emails the seller through the fragment.
 */
final class SellerEmailClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    SellerEmailClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.sendSellerEmail(); }
}
