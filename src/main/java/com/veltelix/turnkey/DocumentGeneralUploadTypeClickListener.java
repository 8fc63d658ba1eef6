/*
 * Forwards every click to the document fragment's showUploadTypeDialog; the clicked view is
 * ignored and nothing else happens here.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentGeneralUploadTypeClickListener implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    DocumentGeneralUploadTypeClickListener(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showUploadTypeDialog();
    }
}
