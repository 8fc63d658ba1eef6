/*
 * Applies a picked date to both the start and the end calendars of the agenda item, then refreshes
 * the date label.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class AgendaDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final AgendaEventEditDialog owner;

	AgendaDateSetListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar startCal = owner.agendaItem.getStart();
		Calendar endCal = owner.agendaItem.getEnd();
		// Only year, month and day are set, so the times of day stay as they were: an event from
		// 9:00 to 10:00 keeps those hours on the new date.
		startCal.set(year, month, day);
		endCal.set(year, month, day);
		owner.dateView.setText(owner.agendaItem.getDateFormatted());
	}

}
