/*
 * Forwards any click to the document tab fragment's showUploadTypeDialog; the clicked view is
 * ignored and nothing else happens here.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentTabUploadTypeClickListener implements View.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	
	DocumentTabUploadTypeClickListener(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showUploadTypeDialog();
	}
}
