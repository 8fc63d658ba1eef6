/*
 * Opens a time picker set to the agenda item's current start hour and minute, and hands the chosen
 * time to AgendaStartTimeSetListener.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class AgendaStartTimeClickListener implements View.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaStartTimeClickListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The 12- or 24-hour clock style follows the device setting read from the owner's
		// activity.
		TimePickerDialog timePickerDialog = new TimePickerDialog(owner.getActivity(), new AgendaStartTimeSetListener(owner), owner.agendaItem.getStartHour(), owner.agendaItem.getStartMinute(), DateFormat.is24HourFormat(owner.getActivity()));
		timePickerDialog.setTitle("Select Time");
		timePickerDialog.show();
	}

}
