/*
 * Click listener for the view button. It calls downloadDocument, which fetches the selected
 * document's record and then downloads and opens its file.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ViewDocumentClickListener implements View.OnClickListener {
    private final ContractDocumentFragment fragment;

    ViewDocumentClickListener(final ContractDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadDocument();
    }
}
