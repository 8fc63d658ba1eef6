/*
 * Applies a picked start time to the dialog's AgendaItem and resets the end to one hour after the
 * new start. It then refreshes both time views.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    private final AgendaEventDialog fragment;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


            fragment.agendaItem.setStartHour(hourOfDay);
            fragment.agendaItem.setStartMinute(minute);
        // A clone is moved, so add leaves the start's own calendar alone. Example: a 23:30 start
        // gives a 00:30 end on the next day, since add rolls the date over.
        Calendar calendar = (Calendar)fragment.agendaItem.getStart().clone();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        fragment.agendaItem.setEnd(calendar);
            fragment.startTimeView.setText(fragment.agendaItem.getStartTimeFormattedAmPm());
            fragment.endTimeView.setText(fragment.agendaItem.getEndTimeFormattedAmPm());
    }


    StartTimeSetListener(final AgendaEventDialog fragment)
    {
        this.fragment = fragment;
    }
}
