package com.veltelix.turnkey;

import android.view.View;

/**
 * Fetches and opens the selected document. It does nothing when none is selected.
 */
final class ViewDocumentClickListener2 implements View.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	
	ViewDocumentClickListener2(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.viewDocument();
	}
}
