package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class AgendaDateClickListener implements View.OnClickListener {
	private final AgendaEventEditDialog owner;

	AgendaDateClickListener(AgendaEventEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	    // Opens a date picker set to the year, month and day of the agenda item's start. The
	    // picker is stored in the owner's datePicker field, and the chosen date goes to
	    // AgendaDateSetListener. Calendar.MONTH is zero-based, which is what DatePickerDialog
	    // takes, so it is passed unchanged.
	    owner.datePicker = new DatePickerDialog(owner.getActivity(),new AgendaDateSetListener(owner),
	            owner.agendaItem.getStart().get(Calendar.YEAR),owner.agendaItem.getStart().get(Calendar.MONTH),owner.agendaItem.getStart().get(Calendar.DAY_OF_MONTH));
	    owner.datePicker.show();

	}

}
