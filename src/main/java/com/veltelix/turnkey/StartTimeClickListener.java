/*
 * Opens a time picker seeded with the AgendaItem's start hour and minute, in 24-hour mode when the
 * device uses it. The chosen time goes to StartTimeSetListener, which also moves the end.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class StartTimeClickListener implements View.OnClickListener
    {

        private final AgendaEventDialog fragment;

        @Override
        public final void onClick(final View view)
        {

            // Rebuilt on each click, so it reflects the latest start time.
            TimePickerDialog timePicker = new TimePickerDialog(
                    fragment.getActivity(),new StartTimeSetListener(fragment), fragment.agendaItem.getStartHour(),
                    fragment.agendaItem.getStartMinute(), DateFormat.is24HourFormat(fragment.getActivity()));
            timePicker.setTitle("Select Time");
            timePicker.show();
        }


        StartTimeClickListener(final AgendaEventDialog fragment)
        {
            this.fragment = fragment;
        }
    }
