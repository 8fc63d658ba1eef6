/*
 * Opens a time picker seeded with the shared AgendaItem's end hour and minute. It uses 24-hour
 * mode when the device setting asks for it, and the chosen time goes to EndTimeSetListener.
 */
package com.veltelix.turnkey;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

final class EndTimeClickListener implements View.OnClickListener
    {

        private final AgendaEventDialog fragment;

        @Override
        public final void onClick(final View view)
        {

            // A new picker is built on each click, so it starts from the end time as it is now.
            TimePickerDialog timePicker = new TimePickerDialog(
                    fragment.getActivity(),new EndTimeSetListener(fragment), fragment.agendaItem.getEndHour(),
                    fragment.agendaItem.getEndMinute(), DateFormat.is24HourFormat(fragment.getActivity()));
            timePicker.setTitle("Select Time");
            timePicker.show();
        }


        EndTimeClickListener(final AgendaEventDialog fragment)
        {
            this.fragment = fragment;
        }
    }
