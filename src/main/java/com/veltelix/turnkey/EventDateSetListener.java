package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Moves both start and end to the picked day. Calendar.set keeps their hour and minute, and the
 * zero-based picker month matches Calendar.
 */
final class EventDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private final AgendaEventDialog fragment;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        AgendaEventDialog agendaEventDialog = this.fragment;


            Calendar calendarStart = agendaEventDialog.agendaItem.getStart();
        Calendar calendarEnd = agendaEventDialog.agendaItem.getEnd();

            calendarStart.set(year, monthOfYear, dayOfMonth);
            calendarEnd.set(year, monthOfYear, dayOfMonth);
            agendaEventDialog.dateView.setText(agendaEventDialog.agendaItem.getDateFormatted());
            // Updated only here, from the start after the new date is applied.
            agendaEventDialog.startMillis = calendarStart.getTimeInMillis();
    }


    EventDateSetListener(final AgendaEventDialog fragment)
    {
        this.fragment = fragment;
    }
}
