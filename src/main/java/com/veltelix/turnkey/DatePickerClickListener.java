package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {
    private final RefinanceCalculatorFragment fragment;

    DatePickerClickListener(RefinanceCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RefinanceCalculatorFragment frag = fragment;
        FragmentManager manager = frag.getFragmentManager();
        DatePickerFragment dialog = DatePickerFragment.newInstance(frag.originalDate);
        // Request code 12 tells the calculator's result handler that the value came from the date
        // picker.
        dialog.setTargetFragment(frag, 12);
        dialog.show(manager, "date");
    }
}
