/*
 * Stores a picked end hour and minute on the agenda item and shows the reformatted end time. The
 * start time is left as it is.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class AgendaEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final AgendaEventEditDialog owner;

	AgendaEndTimeSetListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int minute) {
		owner.agendaItem.setEndHour(hour);
		owner.agendaItem.setEndMinute(minute);

		owner.endTimeView.setText(owner.agendaItem.getEndTimeFormattedAmPm());
	}

}
