/*
 * Forwards any click to the document fragment's deleteDocument, which does the work; the clicked
 * view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentGeneralDeleteClickListener implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    DocumentGeneralDeleteClickListener(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDocument();
    }
}
