package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class StartTimeClickListener2 implements View.OnClickListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onClick(View v) {
        // Opens at the item's current start hour and minute, in 12- or 24-hour mode following the
        // device setting. The picked time goes to StartTimeSetListener2.
        TimePickerDialog timePicker = new TimePickerDialog(createOpenHouseDialog.getActivity(), new StartTimeSetListener2(createOpenHouseDialog),
                createOpenHouseDialog.item.getStartHour(), createOpenHouseDialog.item.getStartMinute(), DateFormat.is24HourFormat(createOpenHouseDialog.getActivity()));
        timePicker.setTitle("Select Time");
        timePicker.show();
    }

    StartTimeClickListener2(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
