package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final CreateOpenHouseDialog createOpenHouseDialog;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar startcal = createOpenHouseDialog.item.startTime;
        Calendar endcal = createOpenHouseDialog.item.endTime;
        // Only year, month and day change, so hours and minutes picked earlier survive a date
        // change. Start and end always get the same date.
        startcal.set(year, monthOfYear, dayOfMonth);
        endcal.set(year, monthOfYear, dayOfMonth);
        createOpenHouseDialog.dateView.setText(createOpenHouseDialog.item.getDate());
        Long time = startcal.getTimeInMillis();
        // reminders a day and half an hour before the start, as delays from now
        long untilStart = time - System.currentTimeMillis();
        // For a start 3 hours away, untilStart is 10,800,000. The day reminder gets -75,600,000
        // and is not scheduled, and the half-hour one gets 9,000,000, which is 2.5 hours.
        if (untilStart - 86400000L > 0) {
            createOpenHouseDialog.scheduleNotification(createOpenHouseDialog.getActivity(), untilStart - 86400000L, createOpenHouseDialog.item.event_type);
        }
        if (untilStart - 1800000L > 0) {
            createOpenHouseDialog.scheduleNotification(createOpenHouseDialog.getActivity(), untilStart - 1800000L, createOpenHouseDialog.item.event_type);
        }
    }

    DateSetListener(CreateOpenHouseDialog createOpenHouseDialog) {
        this.createOpenHouseDialog = createOpenHouseDialog;
    }
}
