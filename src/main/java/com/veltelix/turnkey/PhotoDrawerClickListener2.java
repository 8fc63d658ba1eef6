package com.veltelix.turnkey;

import android.view.View;

/**
 * Opens the fragment's photo drawer. It holds a strong reference to the fragment.
 */
final class PhotoDrawerClickListener2 implements View.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	
	PhotoDrawerClickListener2(DocumentTabGeneralFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showPhotoDrawer();
	}
}
