/*
 * Opens a time picker set to the open house item's current end hour and minute, in the device's
 * 12- or 24-hour style, and sends the pick to OpenHouseEndTimeSetListener.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class OpenHouseEndTimeClickListener implements View.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseEndTimeClickListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	    TimePickerDialog timePickerDialog = new TimePickerDialog(owner.getActivity(),
	    		new OpenHouseEndTimeSetListener(owner),
	    		owner.openHouseItem.getEndHour(),
	    		owner.openHouseItem.getEndMinute(),
	    		DateFormat.is24HourFormat(owner.getActivity()));
	    timePickerDialog.setTitle("Select Time");
	    timePickerDialog.show();
	}

}
