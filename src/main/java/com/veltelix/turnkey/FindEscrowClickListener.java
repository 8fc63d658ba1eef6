/*
 * Dialog button handler that hands the clicked dialog to the fragment's goToEscrow, which opens
 * the escrow screen and then dismisses that dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class FindEscrowClickListener implements DialogInterface.OnClickListener {

    private final ListingDetailFragment card;

    FindEscrowClickListener(ListingDetailFragment card) {
        this.card = card;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.card.goToEscrow(dialogInterface);
    }
}
