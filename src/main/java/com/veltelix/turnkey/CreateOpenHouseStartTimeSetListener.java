/*
 * Stores the picked start time in the open house item, resets its end time to one hour later, and
 * refreshes both labels.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class CreateOpenHouseStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        createOpenHouseDialog.item.setStartHour(hourOfDay);
        createOpenHouseDialog.item.setStartMinute(minute);
        // The end is a copy of startTime after the setters, so later start changes don't move it;
        // add carries into the date, so a 23:30 start ends at 00:30 the next day.
        Calendar clone = (Calendar)createOpenHouseDialog.item.startTime.clone();
        clone.add(Calendar.HOUR_OF_DAY, 1);
        createOpenHouseDialog.item.endTime = clone;
        createOpenHouseDialog.startTimeView.setText(createOpenHouseDialog.item.getStartTime());
        createOpenHouseDialog.endTimeView.setText(createOpenHouseDialog.item.getEndTime());
    }

    CreateOpenHouseStartTimeSetListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
