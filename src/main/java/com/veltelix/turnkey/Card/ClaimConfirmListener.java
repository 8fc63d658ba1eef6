/*
 * Sends the claim request for the card's listingId when CLAIM is pressed, then closes the dialog
 * without waiting. The card's claimCallback shows a toast if the request succeeds.
 */
package com.veltelix.turnkey.Card;

import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;

final class ClaimConfirmListener implements DialogInterface.OnClickListener {
    private final HomeInfoCard owner;

    ClaimConfirmListener(HomeInfoCard card) {
        owner = card;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        ApiUtils.getAuthed(owner.getContext()).postClaimListing(owner.listingId).enqueue(owner.claimCallback);
        di.dismiss();
    }
}
