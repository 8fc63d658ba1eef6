/*
 * Forwards any click to the document fragment's viewDocument, which does the work; the clicked
 * view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentGeneralViewClickListener implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    DocumentGeneralViewClickListener(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewDocument();
    }

}
