/*
 * Closes a dialog through HomeFinderAlertFragment.dismissDialog; it has no fields, so the one
 * shared INSTANCE serves every dialog.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class NoAddressOkayListener implements android.content.DialogInterface.OnClickListener {
	static final android.content.DialogInterface.OnClickListener INSTANCE = new NoAddressOkayListener();

	private NoAddressOkayListener() {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HomeFinderAlertFragment.dismissDialog(dialog);
	}
}
