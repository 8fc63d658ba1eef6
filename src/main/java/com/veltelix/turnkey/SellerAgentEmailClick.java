/*
 * Calls sendSellerAgentEmail on every tap. The tapped button itself is never read, and the
 * fragment is fixed at construction.
 */
package com.veltelix.turnkey;

import android.view.View;

/**
 * Emails the seller's agent through the fragment.
 */
final class SellerAgentEmailClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    SellerAgentEmailClick(OfferDetailsBuyerFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(final View button) { fragment.sendSellerAgentEmail(); }
}
