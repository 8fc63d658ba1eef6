package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker on the start date. DatePickerDialog uses zero-based months like
 * Calendar.MONTH, so no conversion is needed.
 */
final class EventDateClickListener implements View.OnClickListener
{

    private final AgendaEventDialog fragment;

    @Override
    public final void onClick(final View view)
    {
        AgendaEventDialog agendaEventDialog = this.fragment;
        agendaEventDialog.datePicker = new DatePickerDialog(
                agendaEventDialog.getActivity(),
                new EventDateSetListener(agendaEventDialog),
                agendaEventDialog.agendaItem.getStart().get(Calendar.YEAR),
                agendaEventDialog.agendaItem.getStart().get(Calendar.MONTH),
                agendaEventDialog.agendaItem.getStart().get(Calendar.DAY_OF_MONTH));

        agendaEventDialog.datePicker.show();
    }

    EventDateClickListener(final AgendaEventDialog fragment)
    {
        this.fragment = fragment;
    }
}
