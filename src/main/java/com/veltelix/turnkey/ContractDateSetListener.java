/*
 * Handles the contract date picked in the BINSR form: it stores the date in the shared calendar,
 * shows it as MM/dd/yyyy, and splits it into month, day and year text on the fragment.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class ContractDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final Calendar calendar;
    private final TextView dateView;
    private final BinsrFragment fragment;

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only a picker still on screen changes anything; otherwise the calendar, label and
        // fragment fields all keep their values.
        if (view.isShown()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            // monthOfYear is zero-based like Calendar.MONTH, so March arrives as 2 and is
            // displayed as 03.
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "MM/dd/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            dateView.setText(sdf.format(calendar.getTime()));
            // to break down contract date to individual elements...

            String getMonth = new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime());
            // contractMonth holds the full US month name, e.g. "March", while day and year are the
            // raw ints as text, e.g. "5", not "05".
            fragment.contractMonth = String.valueOf(getMonth);

            fragment.contractDay = String.valueOf(dayOfMonth);
            fragment.contractYear = String.valueOf(year);

        }
    }

    ContractDateSetListener(BinsrFragment fragment, Calendar calendar, TextView dateView) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.dateView = dateView;
    }
}
