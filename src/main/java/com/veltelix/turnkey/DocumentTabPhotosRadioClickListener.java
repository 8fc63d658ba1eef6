/*
 * On every click, passes the button given at construction to
 * DocumentTabGeneralFragment.uncheckDocRadio; the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class DocumentTabPhotosRadioClickListener implements View.OnClickListener {
	
	private final RadioButton button;
	
	DocumentTabPhotosRadioClickListener(RadioButton button) {
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		DocumentTabGeneralFragment.uncheckDocRadio(button);
	}
}
