package com.veltelix.turnkey;

import android.view.View;

/**
 * Emails the seller through the fragment.
 */
final class ContactFragmentFClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    ContactFragmentFClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.sendSellerEmail(); }
}
