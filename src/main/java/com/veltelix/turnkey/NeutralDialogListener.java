/*
 * Stateless dialog handler shared through one instance; each click goes to
 * MapFragmentSlidingMenu.dismissAlert, whatever button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class NeutralDialogListener implements DialogInterface.OnClickListener {
	static final DialogInterface.OnClickListener instance = new NeutralDialogListener();

	private NeutralDialogListener() { }

	@Override
	public void onClick(DialogInterface dialog, int id) {
		MapFragmentSlidingMenu.dismissAlert(dialog);
	}
}
