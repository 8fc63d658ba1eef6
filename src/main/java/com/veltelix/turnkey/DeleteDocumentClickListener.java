/*
 * Click listener that passes delete-button taps to the fragment's deleteDocument, which removes
 * the currently selected document on the server.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DeleteDocumentClickListener implements View.OnClickListener  {
    private final ContractDocumentFragment fragment;

    DeleteDocumentClickListener(final ContractDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteDocument();
    }
}
