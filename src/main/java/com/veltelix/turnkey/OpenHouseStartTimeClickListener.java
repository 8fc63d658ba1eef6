/*
 * Opens a time picker set to the item's current start hour and minute, in the device's 12- or
 * 24-hour style, and sends the pick to OpenHouseStartTimeSetListener.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class OpenHouseStartTimeClickListener implements View.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseStartTimeClickListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TimePickerDialog tp = new TimePickerDialog(owner.getActivity(),
			new OpenHouseStartTimeSetListener(owner),
	    		owner.openHouseItem.getStartHour(),
	    		owner.openHouseItem.getStartMinute(),
	    		DateFormat.is24HourFormat(owner.getActivity()));
	    tp.setTitle("Select Time");
	    tp.show();
	}

}
