/*
 * Applies a picked start time, resets the end to one hour after the new start, and refreshes both
 * time labels.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class AgendaStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final AgendaEventEditDialog owner;

	AgendaStartTimeSetListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int minute) {
		owner.agendaItem.setStartHour(hour);
		owner.agendaItem.setStartMinute(minute);

		// The start is cloned so that adding an hour leaves the start unchanged. Because add rolls
		// the date over, a start of 23:30 gives an end of 00:30 on the next day.
		Calendar startCal = (Calendar) owner.agendaItem.getStart().clone();
		startCal.add(Calendar.HOUR_OF_DAY, 1);
		owner.agendaItem.setEnd(startCal);

		owner.startTimeView.setText(owner.agendaItem.getStartTimeFormattedAmPm());
		owner.endTimeView.setText(owner.agendaItem.getEndTimeFormattedAmPm());
	}

}
