/*
 * Opens the contract date picker on touch by passing its stored date-set listener and shared
 * calendar to BinsrFragment.showContractDatePicker and returning that method's result.
 */
package com.veltelix.turnkey;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class ContractDateTouchListener implements View.OnTouchListener {
    private final Calendar calendar;
    private final DatePickerDialog.OnDateSetListener listener;
    private final BinsrFragment fragment;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // showContractDatePicker always returns false, so the touch is left unconsumed and the
        // view's own handling still runs.
        return fragment.showContractDatePicker(listener, calendar);
    }

    ContractDateTouchListener(BinsrFragment fragment, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        this.fragment = fragment;
        this.listener = listener;
        this.calendar = calendar;
    }
}
