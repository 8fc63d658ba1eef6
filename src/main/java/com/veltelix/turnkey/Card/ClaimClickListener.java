/*
 * Shows a confirmation dialog when the claim-property text is tapped. CLAIM hands off to
 * ClaimConfirmListener, which sends the claim request, and NO uses the shared dismiss listener.
 */
package com.veltelix.turnkey.Card;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class ClaimClickListener implements View.OnClickListener {
    private final HomeInfoCard owner;

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every tap, using the card's stored context rather than the
        // tapped view's.
        AlertDialog alertDialog = new AlertDialog.Builder(owner.context).create();
        alertDialog.setTitle("Claim this Property?");
        alertDialog.setMessage("If you own this property, claim this listing so that you can manage its details.");
        DialogInterface.OnClickListener yesClickListener = new ClaimConfirmListener(owner);
        DialogInterface.OnClickListener noClickListener = DismissClickListener.dismissListener;
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "CLAIM", yesClickListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", noClickListener);
        alertDialog.show();
    }

    ClaimClickListener(HomeInfoCard card) {
        this.owner = card;
    }
}
