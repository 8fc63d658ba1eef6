/*
 * Clears the delete flag, then sends the open house item to the target fragment as a save.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class OpenHouseSaveListener implements DialogInterface.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseSaveListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.deleteRequested = false;
	    owner.sendResult();
	}

}
