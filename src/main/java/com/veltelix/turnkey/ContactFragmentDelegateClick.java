package com.veltelix.turnkey;

import android.view.View;

/**
 * Sends a click on any view to the fragment's seller agent contact action.
 */
final class ContactFragmentDelegateClick implements View.OnClickListener {
    private final OfferDetailFragment fragment;

    ContactFragmentDelegateClick(OfferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        fragment.contactSellerAgent();
    }
}
