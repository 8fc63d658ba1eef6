/*
 * Shows a date dialog seeded from a given date and returns the picked date to the fragment that
 * set itself as target. newInstance stores the date in the arguments, onCreateDialog splits it
 * into fields for the dialog, and onDateSet writes the choice back into the same Calendar.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker that sends its result to the target fragment as RESULT_OK, with the date stored
 * under "com.Veltelix.Return".
 */
public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private Date date;
    private Calendar calendar;

    /**
     * The date must not be null, because onCreateDialog passes it straight to Calendar.setTime.
     */
    public static DatePickerFragment newInstance(final Date date) {
        Bundle datePickerBundle = new Bundle();

        datePickerBundle.putSerializable("com.Veltelix.date", date);

        DatePickerFragment datePickerFragment = new DatePickerFragment();

        datePickerFragment.setArguments(datePickerBundle);

        return datePickerFragment;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        this.date = (Date) this.getArguments().getSerializable("com.Veltelix.date");
        this.calendar = Calendar.getInstance();

        this.calendar.setTime(this.date);

        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, the same base DatePickerDialog expects, so no adjustment is
        // needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(this.getActivity(), this, year, month, day);
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int month, final int day) {
        // Only year, month and day change, so the time of day of the original date is kept.
        calendar.set(year, month, day);

        this.date = this.calendar.getTime();

        // Without a target the picked date stays only in this fragment's field.
        if (this.getTargetFragment() != null) {
            final Intent returnDate = new Intent();

            returnDate.putExtra("com.Veltelix.Return", this.date);

            this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), Activity.RESULT_OK, returnDate);
        }
    }
}
