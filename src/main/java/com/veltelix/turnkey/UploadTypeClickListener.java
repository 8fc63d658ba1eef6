/*
 * Click listener for the upload-from-device row. It asks the fragment to show the dialog that
 * chooses between document and photo uploads.
 */
package com.veltelix.turnkey;

import android.view.View;

final class UploadTypeClickListener implements View.OnClickListener  {
    private final ContractDocumentFragment fragment;

    UploadTypeClickListener(final ContractDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showUploadTypeDialog();
    }
}
