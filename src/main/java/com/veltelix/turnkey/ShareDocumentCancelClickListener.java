/*
 * Dismisses the document sharing dialog when its Cancel button is pressed, without cancelling the
 * agent, service provider or share requests it has already enqueued.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class ShareDocumentCancelClickListener implements android.content.DialogInterface.OnClickListener {
    private final ShareDocumentDialogFragment shareDocumentDialog;

    ShareDocumentCancelClickListener(ShareDocumentDialogFragment shareDocumentDialog) {
        this.shareDocumentDialog = shareDocumentDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        shareDocumentDialog.dismiss();
    }
}
