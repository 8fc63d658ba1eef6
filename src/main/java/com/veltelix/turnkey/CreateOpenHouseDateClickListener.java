/*
 * Opens a date picker for the open house dialog, starting at the date in the item's startTime; the
 * picked date goes to DateSetListener.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class CreateOpenHouseDateClickListener implements View.OnClickListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onClick(View v) {
        // Each click builds a new picker and stores it on the dialog, replacing any earlier one;
        // Calendar.MONTH is zero-based, as DatePickerDialog expects.
        createOpenHouseDialog.datePickerDialog = new DatePickerDialog(createOpenHouseDialog.getActivity(), new DateSetListener(createOpenHouseDialog),
                createOpenHouseDialog.item.startTime.get(Calendar.YEAR), createOpenHouseDialog.item.startTime.get(Calendar.MONTH),
                createOpenHouseDialog.item.startTime.get(Calendar.DAY_OF_MONTH));
        createOpenHouseDialog.datePickerDialog.show();
    }

    CreateOpenHouseDateClickListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
