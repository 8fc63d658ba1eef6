/*
 * Forwards clicks on the no-thanks text to the escrow screen's skip handler, which saves like the
 * other buttons.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NoThanksClickListener implements View.OnClickListener {

    private final EscrowFragment owner;

    NoThanksClickListener(final EscrowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onSkipClicked();
    }
}
