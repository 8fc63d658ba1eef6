/*
 * Handles Delete by sending the dialog's entity back to the target fragment with the delete flag
 * set to true.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AgendaDeleteListener implements DialogInterface.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaDeleteListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.sendResult(true);
	}

}
