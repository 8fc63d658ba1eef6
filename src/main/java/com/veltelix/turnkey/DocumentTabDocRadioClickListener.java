/*
 * On every click, passes the button given at construction to
 * DocumentTabGeneralFragment.uncheckPhotosRadio; the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class DocumentTabDocRadioClickListener implements View.OnClickListener {
	
	private final RadioButton button;
	
	DocumentTabDocRadioClickListener(RadioButton button) {
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		DocumentTabGeneralFragment.uncheckPhotosRadio(button);
	}
}
