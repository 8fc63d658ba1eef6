/*
 * Writes a picked end hour and minute onto the open house item and shows the reformatted end time.
 * The start is not changed.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class OpenHouseEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final OpenHouseDialog owner;

	OpenHouseEndTimeSetListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int minute) {
		owner.openHouseItem.setEndHour(hour);
		owner.openHouseItem.setEndMinute(minute);
		owner.endTimeView.setText(owner.openHouseItem.getEndTime());
	}

}
