package com.veltelix.turnkey;

import android.content.DialogInterface;

/**
 * Shared stateless instance. Cancelling also fires any cancel listener the dialog has.
 */
final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
	
	static final DialogInterface.OnClickListener cancelListener = new CancelDialogClickListener2();
	
	private CancelDialogClickListener2() {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DocumentTabGeneralFragment.dismissDialog(dialog);
	}
}
