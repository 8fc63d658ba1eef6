package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class CreateOpenHouseEndTimeClickListener implements View.OnClickListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onClick(View v) {
        // Opens at the item's current end hour and minute, in 12- or 24-hour mode following the
        // device setting. The picked time goes to CreateOpenHouseEndTimeSetListener.
        TimePickerDialog timePicker = new TimePickerDialog(createOpenHouseDialog.getActivity(), new CreateOpenHouseEndTimeSetListener(createOpenHouseDialog),
                createOpenHouseDialog.item.getEndHour(), createOpenHouseDialog.item.getEndMinute(), DateFormat.is24HourFormat(createOpenHouseDialog.getActivity()));
        timePicker.setTitle("Select Time");
        timePicker.show();
    }

    CreateOpenHouseEndTimeClickListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
