/*
 * Opens a photo info dialog over the document fragment so the user can edit the document's
 * details.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DocumentGeneralEditDetailsClickListener implements View.OnClickListener {

    private final DocumentGeneralFragment fragment;

    DocumentGeneralEditDetailsClickListener(DocumentGeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        CollectPhotoInfoDialog collectPhotoInfoDialog = new CollectPhotoInfoDialog();
        // The fragment is set as target under editRequestCode, so the dialog can report back to it
        // and the fragment can tell this dialog's answer from others.
        collectPhotoInfoDialog.setTargetFragment(fragment, DocumentGeneralFragment.editRequestCode);
        collectPhotoInfoDialog.show(fragmentManager, "general");
    }
}
