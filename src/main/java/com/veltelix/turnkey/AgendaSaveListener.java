/*
 * Copies the dialog's title, description and location onto the agenda item, stores the item in the
 * entity, and reports the result as a save rather than a delete.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class AgendaSaveListener implements DialogInterface.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaSaveListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

	    // An empty field keeps the item's previous value, so no text field can be cleared to blank
	    // from this dialog.
	    if(owner.descriptionView.getText().length() > 0) {
	        owner.agendaItem.setDescription(owner.descriptionView.getText().toString());
	    }
	    if(owner.titleView.getText().length() > 0) {
	        owner.agendaItem.setTitle(owner.titleView.getText().toString());
	    }
	    if(owner.locationView.getText().length() > 0) {
	        owner.agendaItem.setLocation(owner.locationView.getText().toString());
	    }
	    owner.agendaEntity.setValue(owner.agendaItem);
	    owner.sendResult(false);
	}

}
