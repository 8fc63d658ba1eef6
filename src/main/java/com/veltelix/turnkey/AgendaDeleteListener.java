package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AgendaDeleteListener implements DialogInterface.OnClickListener {
	private final AgendaEventDialog2 owner;

	AgendaDeleteListener(AgendaEventDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Passing true marks the result sent to the target fragment as a deletion.
		owner.sendResult(true);
	}

}
