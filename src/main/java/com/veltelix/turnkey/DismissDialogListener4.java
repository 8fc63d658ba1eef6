package com.veltelix.turnkey;

import android.content.DialogInterface;

final class DismissDialogListener4 implements android.content.DialogInterface.OnClickListener {
	/**
	 * Holds no state, so one shared instance serves every dialog. The constructor is private.
	 */
	static final android.content.DialogInterface.OnClickListener INSTANCE = new DismissDialogListener4();

	private DismissDialogListener4() {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HomeFinderAlertFragment.dismissDialog(dialog);
	}
}
