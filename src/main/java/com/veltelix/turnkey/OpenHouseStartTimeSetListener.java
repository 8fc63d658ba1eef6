/*
 * Applies a picked start time, replaces the end with a copy of the start moved one hour later, and
 * refreshes both labels.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class OpenHouseStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final OpenHouseDialog owner;

	OpenHouseStartTimeSetListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int minute) {
		owner.openHouseItem.setStartHour(hour);
		owner.openHouseItem.setStartMinute(minute);

		// Cloning leaves startTime unchanged. Since add rolls the date over, a 23:15 start yields
		// a 00:15 end on the following day.
		Calendar endCal = (Calendar) owner.openHouseItem.startTime.clone();
		endCal.add(Calendar.HOUR_OF_DAY, 1);
		owner.openHouseItem.endTime = endCal;

		owner.startTimeView.setText(owner.openHouseItem.getStartTime());
		owner.endTimeView.setText(owner.openHouseItem.getEndTime());
	}

}
