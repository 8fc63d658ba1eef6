/*
 * Shares the dialog's document with the service provider picked in its spinner, sending the
 * provider id and the static documentId to the buyer or seller endpoint and reporting through the
 * dialog's shareCallback.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SPClient;

final class ShareWithServiceProviderClickListener implements View.OnClickListener {
    private final ShareDocumentDialogFragment shareDocumentDialog;

    ShareWithServiceProviderClickListener(ShareDocumentDialogFragment shareDocumentDialog) {
        this.shareDocumentDialog = shareDocumentDialog;
    }

    @Override
    public void onClick(View v) {
        // serviceProviders is empty until its callback fills it, so an early tap, or one with no
        // providers, sends nothing.
        if (shareDocumentDialog.serviceProviders.size() > 0) {
            // The spinner position is used directly as the index into serviceProviders.
            Entity<SPClient> selectedServiceProvider
                    = shareDocumentDialog.serviceProviders.get(shareDocumentDialog.serviceProviderSpinner.getSelectedItemPosition());

            // Any host that is not ActivityBuyer takes the seller endpoint.
            if (shareDocumentDialog.getActivity() instanceof ActivityBuyer) {
                ApiUtils.getAuthed(shareDocumentDialog.getActivity())
                        .buyerShareWithServiceProvider(selectedServiceProvider.getId(), ShareDocumentDialogFragment.documentId)
                        .enqueue(shareDocumentDialog.shareCallback);
            } else {
                ApiUtils.getAuthed(shareDocumentDialog.getActivity())
                        .sellerShareWithServiceProvider(selectedServiceProvider.getId(), ShareDocumentDialogFragment.documentId)
                        .enqueue(shareDocumentDialog.shareCallback);
            }
        }
    }
}
