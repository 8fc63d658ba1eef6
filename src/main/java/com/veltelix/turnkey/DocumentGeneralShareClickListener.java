/*
 * Opens a share dialog for the document fragment's selected document, with the fragment as target
 * under shareRequestCode so the dialog can answer it.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DocumentGeneralShareClickListener implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    DocumentGeneralShareClickListener(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // selectedDocument must be set before a click, because its id is read here to build the
        // dialog.
        ShareDocumentDialogFragment shareDocumentDialogFragment = ShareDocumentDialogFragment.newInstance(fragment.selectedDocument.getId());
        shareDocumentDialogFragment.setTargetFragment(fragment, DocumentGeneralFragment.shareRequestCode);
        shareDocumentDialogFragment.show(fragmentManager, "general");
    }
}
