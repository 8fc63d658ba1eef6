package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class OpenHouseDateClickListener implements View.OnClickListener {
	private final OpenHouseDialog owner;

	OpenHouseDateClickListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	    // Opens a date picker set to the open house item's start date. The picker is kept in the
	    // owner's datePicker field, and the picked date goes to OpenHouseDateSetListener.
	    // Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
	    owner.datePicker = new DatePickerDialog(owner.getActivity(),
	    		new OpenHouseDateSetListener(owner),
	            owner.openHouseItem.startTime.get(Calendar.YEAR),
	            owner.openHouseItem.startTime.get(Calendar.MONTH),
	            owner.openHouseItem.startTime.get(Calendar.DAY_OF_MONTH));
	    owner.datePicker.show();

	}

}
