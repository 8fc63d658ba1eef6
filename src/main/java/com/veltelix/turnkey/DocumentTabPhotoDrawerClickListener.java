/*
 * Forwards any click to the document tab fragment's showPhotoDrawer; the view that was clicked
 * plays no part.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentTabPhotoDrawerClickListener implements View.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	
	DocumentTabPhotoDrawerClickListener(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showPhotoDrawer();
	}
}
