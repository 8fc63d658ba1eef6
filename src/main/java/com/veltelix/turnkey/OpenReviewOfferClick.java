package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the offer for review (the review button of the offer details).
 */
final class OpenReviewOfferClick implements View.OnClickListener {
    private final OfferDetailsBuyerFragment fragment;

    OpenReviewOfferClick(OfferDetailsBuyerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        fragment.openReviewOffer();
    }
}
