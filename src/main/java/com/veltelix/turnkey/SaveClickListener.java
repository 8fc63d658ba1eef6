/*
 * Forwards clicks on the save button to the escrow screen, whose save handler runs the same save
 * as skip.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    private final EscrowFragment owner;

    SaveClickListener(final EscrowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onSaveClicked();
    }
}
