/*
 * Closes the owning agenda edit dialog when Cancel is pressed, so nothing is sent to the target
 * fragment.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AgendaCancelListener implements DialogInterface.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaCancelListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.dismiss();
	}

}
