/*
 * Share-button click handler: it opens a share dialog for the fragment's current parcelDocument
 * and makes that fragment the dialog's target, using the document-options request code.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DocumentOptionsClickListener implements View.OnClickListener {

	private final DocumentTabGeneralFragment fragment;

	@Override
	public final void onClick(View v) {
		// parcelDocument must already be set, since its id is read with no null check.
		ShareDocumentDialogFragment alert = ShareDocumentDialogFragment.newInstance(fragment.parcelDocument.getId());
		FragmentManager fragmentManager = fragment.getFragmentManager();
		alert.setTargetFragment(fragment, DocumentTabGeneralFragment.DOCUMENT_OPTIONS_REQUEST_CODE);
		alert.show(fragmentManager, "general");
	}


	DocumentOptionsClickListener(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
}
