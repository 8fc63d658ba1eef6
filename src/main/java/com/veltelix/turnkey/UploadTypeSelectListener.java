/*
 * Positive-button listener for the upload-type dialog. It holds the document radio button and
 * passes it to showUploadFragment, whose checked state picks document or photo upload.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.widget.RadioButton;

final class UploadTypeSelectListener implements DialogInterface.OnClickListener {
    private final ContractDocumentFragment fragment;
    private final RadioButton button;

    UploadTypeSelectListener(final ContractDocumentFragment fragment, final RadioButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.showUploadFragment(button);
    }
}
