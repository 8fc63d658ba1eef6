package com.veltelix.turnkey;

import android.view.View;

/**
 * Turns on every field that AgendaEventEditDialog creates disabled. A field added there must also be
 * enabled here, or it stays read-only.
 */
final class AgendaEditEnableListener implements View.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaEditEnableListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.descriptionView.setFocusableInTouchMode(true);
		owner.descriptionView.setEnabled(true);
		owner.locationView.setFocusableInTouchMode(true);
		owner.locationView.setEnabled(true);
		owner.startTimeView.setFocusableInTouchMode(true);
		owner.startTimeView.setEnabled(true);
		owner.endTimeView.setFocusableInTouchMode(true);
		owner.endTimeView.setEnabled(true);
		owner.dateView.setFocusableInTouchMode(true);
		owner.dateView.setEnabled(true);
		owner.titleView.setFocusableInTouchMode(true);
		owner.titleView.setEnabled(true);
	}

}
