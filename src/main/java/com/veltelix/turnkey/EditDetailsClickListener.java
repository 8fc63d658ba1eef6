/*
 * Opens the edit-details dialog with the fragment as its target, using EDIT_REQUEST_CODE. The
 * fragment's onActivityResult checks that code before it applies the edited title, type and notes
 * to the selected document and saves them.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class EditDetailsClickListener implements View.OnClickListener {
    private final ContractDocumentFragment fragment;

    EditDetailsClickListener(final ContractDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CollectPhotoInfoDialog dialogFragment = new CollectPhotoInfoDialog();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        dialogFragment.setTargetFragment(fragment, ContractDocumentFragment.EDIT_REQUEST_CODE);
        dialogFragment.show(fragmentManager, "general");
    }
}
