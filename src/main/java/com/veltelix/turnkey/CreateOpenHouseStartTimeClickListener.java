package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class CreateOpenHouseStartTimeClickListener implements View.OnClickListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onClick(View v) {
        // Opens at the item's current start hour and minute, in 12- or 24-hour mode following the
        // device setting. The picked time goes to CreateOpenHouseStartTimeSetListener.
        TimePickerDialog timePicker = new TimePickerDialog(createOpenHouseDialog.getActivity(), new CreateOpenHouseStartTimeSetListener(createOpenHouseDialog),
                createOpenHouseDialog.item.getStartHour(), createOpenHouseDialog.item.getStartMinute(), DateFormat.is24HourFormat(createOpenHouseDialog.getActivity()));
        timePicker.setTitle("Select Time");
        timePicker.show();
    }

    CreateOpenHouseStartTimeClickListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
