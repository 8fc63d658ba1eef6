/*
 * Forwards any click to the document tab fragment's viewDocument, which does the work; the clicked
 * view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentTabViewClickListener implements View.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	
	DocumentTabViewClickListener(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.viewDocument();
	}
}
