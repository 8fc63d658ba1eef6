/*
 * Marks the open house for deletion, then sends it to the target fragment, where the flag arrives
 * as the string "true".
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class OpenHouseDeleteListener implements DialogInterface.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseDeleteListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.deleteRequested = true;
	    owner.sendResult();
	}

}
