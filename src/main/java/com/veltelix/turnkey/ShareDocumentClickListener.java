/*
 * Opens the share dialog for the fragment's selected document, passing that document's id and
 * targeting the fragment with SHARE_REQUEST_CODE. The document field is read directly, so a
 * document must be selected before this runs.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class ShareDocumentClickListener implements View.OnClickListener {
    private final ContractDocumentFragment fragment;

    ShareDocumentClickListener(final ContractDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ShareDocumentDialogFragment shareDialogFragment = ShareDocumentDialogFragment.newInstance(fragment.document.getId());
        FragmentManager fragmentManager = fragment.getFragmentManager();
        shareDialogFragment.setTargetFragment(fragment, ContractDocumentFragment.SHARE_REQUEST_CODE);
        shareDialogFragment.show(fragmentManager, "general");
    }
}
