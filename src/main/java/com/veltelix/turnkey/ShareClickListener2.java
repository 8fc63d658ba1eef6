package com.veltelix.turnkey;

import android.view.View;

/**
 * Forwards clicks to share(), which routes by host activity type.
 */
final class ShareClickListener2 implements View.OnClickListener {

    private final ListingDetailFragment card;

    ShareClickListener2(final ListingDetailFragment card) {
        this.card = card;
    }

    @Override
    public final void onClick(final View v) {
        this.card.share();
    }
}
