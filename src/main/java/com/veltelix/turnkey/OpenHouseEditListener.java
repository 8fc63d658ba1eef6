/*
 * Enables and makes touch-focusable the six controls that OpenHouseDialog creates disabled: both
 * privacy radios, the guest limit field, both time labels and the date label. A control the dialog
 * adds in the disabled state stays read-only unless it is also enabled here.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OpenHouseEditListener implements View.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseEditListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
	    owner.publicRadio.setFocusableInTouchMode(true);
	    owner.publicRadio.setEnabled(true);
	    owner.privateRadio.setFocusableInTouchMode(true);
	    owner.privateRadio.setEnabled(true);
	    owner.guestLimitView.setFocusableInTouchMode(true);
	    owner.guestLimitView.setEnabled(true);
	    owner.startTimeView.setFocusableInTouchMode(true);
	    owner.startTimeView.setEnabled(true);
	    owner.endTimeView.setFocusableInTouchMode(true);
	    owner.endTimeView.setEnabled(true);
	    owner.dateView.setFocusableInTouchMode(true);
	    owner.dateView.setEnabled(true);
	}

}
