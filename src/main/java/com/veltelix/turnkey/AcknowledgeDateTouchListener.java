/*
 * Opens the acknowledgement date picker on touch by passing its stored date-set listener and
 * shared calendar to BinsrFragment.showAcknowledgeDatePicker and returning that method's result.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class AcknowledgeDateTouchListener implements View.OnTouchListener {
    private final Calendar calendar;
    private final DatePickerDialog.OnDateSetListener listener;
    private final BinsrFragment fragment;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // showAcknowledgeDatePicker always returns false, so the touch is left unconsumed and the
        // view's own handling still runs.
        return fragment.showAcknowledgeDatePicker(listener, calendar);
    }

    AcknowledgeDateTouchListener(BinsrFragment fragment, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        this.fragment = fragment;
        this.listener = listener;
        this.calendar = calendar;
    }
}
