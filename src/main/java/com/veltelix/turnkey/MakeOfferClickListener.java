/*
 * Forwards a click on the make-offer button to the fragment's makeOffer, which picks the next
 * screen from the buyer's progress.
 */
package com.veltelix.turnkey;

import android.view.View;

final class MakeOfferClickListener implements View.OnClickListener {

    private final ListingDetailFragment card;

    MakeOfferClickListener(final ListingDetailFragment card) {
        this.card = card;
    }

    @Override
    public final void onClick(final View v) {
        this.card.makeOffer();
    }
}
