package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the BINSR form while the buyer still has to send one.
 */
final class OpenBinsrClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    OpenBinsrClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.openBinsr(); }
}
