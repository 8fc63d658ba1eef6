/*
 * Writes the picked end hour and minute into the open house item, then refreshes the dialog's end
 * time label.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class CreateOpenHouseEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        createOpenHouseDialog.item.setEndHour(hourOfDay);
        createOpenHouseDialog.item.setEndMinute(minute);
        // The label is read back from the item after both setters, so it shows the stored value.
        createOpenHouseDialog.endTimeView.setText(createOpenHouseDialog.item.getEndTime());
    }

    CreateOpenHouseEndTimeSetListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
