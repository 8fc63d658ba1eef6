/*
 * Moves both the start and end calendars of the open house item to a picked date and refreshes the
 * date label.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class OpenHouseDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final OpenHouseDialog owner;

	OpenHouseDateSetListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar startCal = owner.openHouseItem.startTime;
		Calendar endCal = owner.openHouseItem.endTime;
		// Only year, month and day change, so the start and end times of day are kept on the new
		// date.
		startCal.set(year, month, day);
		endCal.set(year, month, day);
		owner.dateView.setText(owner.openHouseItem.getDate());
	}

}
