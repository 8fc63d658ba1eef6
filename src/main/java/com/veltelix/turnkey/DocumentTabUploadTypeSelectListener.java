/*
 * Dialog button handler that hands the radio button fixed at construction to the tab fragment's
 * onUploadTypeSelected; the dialog and the index of the pressed button are both ignored.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.widget.RadioButton;

final class DocumentTabUploadTypeSelectListener implements DialogInterface.OnClickListener {
	
	private final DocumentTabGeneralFragment fragment;
	private final RadioButton button;
	
	DocumentTabUploadTypeSelectListener(DocumentTabGeneralFragment fragment, RadioButton button) {
		this.fragment = fragment;
		this.button = button;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.onUploadTypeSelected(button);
	}
}
