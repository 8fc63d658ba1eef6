package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the BINSR response while the buyer has to answer the seller's reply.
 */
final class OpenBinsrResponseClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    OpenBinsrResponseClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.openBinsrResponse(); }
}
