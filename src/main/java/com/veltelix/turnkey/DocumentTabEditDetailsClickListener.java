/*
 * Shows a CollectPhotoInfoDialog aimed at the owning DocumentTabGeneralFragment, so the dialog's
 * answer comes back to that fragment tagged with its edit request code.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens the details dialog. Its result reaches onActivityResult under EDIT_REQUEST_CODE, which
 * updates parcelDocument.
 */
final class DocumentTabEditDetailsClickListener implements View.OnClickListener {

	private final DocumentTabGeneralFragment fragment;

	@Override
	public final void onClick(View v) {
		CollectPhotoInfoDialog alert = new CollectPhotoInfoDialog();
		FragmentManager fragmentManager = fragment.getFragmentManager();
		// Target and request code are set before show, so the dialog's result is routed to this
		// fragment under EDIT_REQUEST_CODE.
		alert.setTargetFragment(fragment, DocumentTabGeneralFragment.EDIT_REQUEST_CODE);
		alert.show(fragmentManager, "general");
	}


	DocumentTabEditDetailsClickListener(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
}
