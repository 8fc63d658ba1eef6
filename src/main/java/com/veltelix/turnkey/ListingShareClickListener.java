/*
 * Click handler that asks the listing detail fragment to share its listing, whatever view was
 * clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ListingShareClickListener implements View.OnClickListener {

    private final ListingDetailFragment card;

    ListingShareClickListener(final ListingDetailFragment card) {
        this.card = card;
    }

    @Override
    public final void onClick(final View v) {
        this.card.share();
    }
}
