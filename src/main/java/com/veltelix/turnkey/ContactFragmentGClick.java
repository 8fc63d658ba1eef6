package com.veltelix.turnkey;

import android.view.View;

/**
 * Emails the buyer's agent through the fragment.
 */
final class ContactFragmentGClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    ContactFragmentGClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.sendBuyerAgentEmail(); }
}
