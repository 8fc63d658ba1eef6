/*
 * Opens a date picker for the event, seeded from the start calendar's year, month and day, and
 * keeps it in the fragment's datePicker field. The picked date goes to EventDateSetListener.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EventDateClickListener implements View.OnClickListener
{

    private final AgendaEventDialog fragment;

    @Override
    public final void onClick(final View view)
    {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is passed
        // without adjustment.
        fragment.datePicker = new DatePickerDialog(
                fragment.getActivity(),
                new EventDateSetListener(fragment),
                fragment.agendaItem.getStart().get(Calendar.YEAR),
                fragment.agendaItem.getStart().get(Calendar.MONTH),
                fragment.agendaItem.getStart().get(Calendar.DAY_OF_MONTH));

        fragment.datePicker.show();
    }

    EventDateClickListener(final AgendaEventDialog fragment)
    {
        this.fragment = fragment;
    }
}
