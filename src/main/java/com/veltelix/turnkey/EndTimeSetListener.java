package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Changes only the end hour and minute; the date and the start stay as they are.
 */
final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener
    {
        private final AgendaEventDialog fragment;

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            AgendaEventDialog agendaEventDialog = this.fragment;

            agendaEventDialog.agendaItem.setEndHour(hourOfDay);
            agendaEventDialog.agendaItem.setEndMinute(minute);
            agendaEventDialog.endTimeView.setText(agendaEventDialog.agendaItem.getEndTimeFormattedAmPm());
        }


        EndTimeSetListener(final AgendaEventDialog fragment)
        {
            this.fragment = fragment;
        }
    }
