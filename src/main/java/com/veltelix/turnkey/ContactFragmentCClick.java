package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the BINSR form while the buyer still has to send one.
 */
final class ContactFragmentCClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    ContactFragmentCClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.openBinsr(); }
}
