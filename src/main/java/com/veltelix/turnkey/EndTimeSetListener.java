/*
 * Writes the picked end hour and minute into the dialog's AgendaItem, then refreshes endTimeView
 * from the item's formatted end time.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener
    {
        private final AgendaEventDialog fragment;

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


            fragment.agendaItem.setEndHour(hourOfDay);
            fragment.agendaItem.setEndMinute(minute);
            fragment.endTimeView.setText(fragment.agendaItem.getEndTimeFormattedAmPm());
        }


        EndTimeSetListener(final AgendaEventDialog fragment)
        {
            this.fragment = fragment;
        }
    }
