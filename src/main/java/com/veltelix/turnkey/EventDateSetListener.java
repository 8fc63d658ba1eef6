/*
 * Applies a picked date to both the start and end calendars of the dialog's AgendaItem. It then
 * refreshes the date view and records the start in epoch milliseconds.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EventDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private final AgendaEventDialog fragment;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {



            Calendar calendarStart = fragment.agendaItem.getStart();
        Calendar calendarEnd = fragment.agendaItem.getEnd();

            // set(year, month, day) changes only the date fields, so each calendar keeps its hour
            // and minute; monthOfYear is zero-based like Calendar.MONTH.
            calendarStart.set(year, monthOfYear, dayOfMonth);
            calendarEnd.set(year, monthOfYear, dayOfMonth);
            fragment.dateView.setText(fragment.agendaItem.getDateFormatted());
            fragment.startMillis = calendarStart.getTimeInMillis();
    }


    EventDateSetListener(final AgendaEventDialog fragment)
    {
        this.fragment = fragment;
    }
}
