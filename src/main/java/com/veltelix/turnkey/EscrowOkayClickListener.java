/*
 * Click handler that passes every click straight to the escrow fragment's onConfirmClicked,
 * ignoring which view fired it.
 */
package com.veltelix.turnkey;

import android.view.View;

final class EscrowOkayClickListener implements View.OnClickListener {

    private final EscrowFragment owner;

    EscrowOkayClickListener(final EscrowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onConfirmClicked();
    }
}
