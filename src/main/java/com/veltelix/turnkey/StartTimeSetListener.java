package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Setting a start time also resets the end to one hour later, which replaces any end time picked
 * before.
 */
final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    private final AgendaEventDialog fragment;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            AgendaEventDialog agendaEventDialog = this.fragment;

            agendaEventDialog.agendaItem.setStartHour(hourOfDay);
            agendaEventDialog.agendaItem.setStartMinute(minute);
        // Cloned so that adding the hour does not move the start as well. Example: a 23:30 start
        // gives an end of 00:30 on the next day.
        Calendar calendar = (Calendar)agendaEventDialog.agendaItem.getStart().clone();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        agendaEventDialog.agendaItem.setEnd(calendar);
            agendaEventDialog.startTimeView.setText(agendaEventDialog.agendaItem.getStartTimeFormattedAmPm());
            agendaEventDialog.endTimeView.setText(agendaEventDialog.agendaItem.getEndTimeFormattedAmPm());
    }


    StartTimeSetListener(final AgendaEventDialog fragment)
    {
        this.fragment = fragment;
    }
}
