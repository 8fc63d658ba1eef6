/*
 * Dismisses the offer sharing dialog when its Cancel button is pressed, without cancelling the
 * agent list or link requests already enqueued.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ShareOfferCancelClickListener implements DialogInterface.OnClickListener {
    private final ShareOfferDialogFragment shareOfferDialog;

    ShareOfferCancelClickListener(ShareOfferDialogFragment shareOfferDialog) {
        this.shareOfferDialog = shareOfferDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shareOfferDialog.dismiss();
    }
}
