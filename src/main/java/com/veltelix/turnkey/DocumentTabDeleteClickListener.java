/*
 * Forwards any click to the document tab fragment's deleteDocument, which does the work; the
 * clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentTabDeleteClickListener implements View.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	
	DocumentTabDeleteClickListener(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.deleteDocument();
	}
}
