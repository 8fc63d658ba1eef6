/*
 * Stateless Cancel handler for the upload-type dialog; its one shared instance passes the clicked
 * dialog to DocumentTabGeneralFragment.dismissDialog, which cancels it.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class UploadTypeCancelClickListener implements DialogInterface.OnClickListener {
	
	static final DialogInterface.OnClickListener cancelListener = new UploadTypeCancelClickListener();
	
	private UploadTypeCancelClickListener() {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DocumentTabGeneralFragment.dismissDialog(dialog);
	}
}
