package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the fragment's upload-type dialog when the view is clicked.
 */
final class UploadTypeClickListener3 implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    UploadTypeClickListener3(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showUploadTypeDialog();
    }
}
