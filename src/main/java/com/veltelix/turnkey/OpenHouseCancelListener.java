/*
 * Dismisses the open house dialog on Cancel without sending any result to the target fragment.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class OpenHouseCancelListener implements DialogInterface.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseCancelListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.dismiss();
	}

}
