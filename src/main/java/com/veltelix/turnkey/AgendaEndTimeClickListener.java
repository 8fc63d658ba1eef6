/*
 * Opens a time picker set to the agenda item's current end hour and minute, and hands the chosen
 * time to AgendaEndTimeSetListener.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class AgendaEndTimeClickListener implements View.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaEndTimeClickListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	    // The clock style follows the 24-hour setting read from the owner's activity.
	    TimePickerDialog timePickerDialog = new TimePickerDialog(owner.getActivity(), new AgendaEndTimeSetListener(owner), owner.agendaItem.getEndHour(), owner.agendaItem.getEndMinute(), DateFormat.is24HourFormat(owner.getActivity()));
		timePickerDialog.setTitle("Select Time");
		timePickerDialog.show();
	}

}
