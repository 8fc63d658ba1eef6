/*
 * On click, opens the document-info dialog preset with the shared static document type. It targets
 * the upload fragment with its title request code, so the dialog's answer lands in that fragment's
 * onActivityResult and starts the upload.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DocumentTypeClickListener implements View.OnClickListener {
  private final DocumentUploadFragment fragment;

  @Override
  public final void onClick(View v) {
    FragmentManager fm = fragment.getFragmentManager();

    DocumentInfoDialog docInfoDialog = DocumentInfoDialog.newInstance(DocumentUploadFragment.docType);

    docInfoDialog.setTargetFragment(fragment, DocumentUploadFragment.docTitleRequestCode);

    docInfoDialog.show(fm, "general");
  }

  DocumentTypeClickListener(DocumentUploadFragment fragment) {
    this.fragment = fragment;
  }
}
