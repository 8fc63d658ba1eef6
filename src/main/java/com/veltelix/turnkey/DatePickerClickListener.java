/*
 * Opens a date picker seeded with the fragment's original date, shown under the "date" tag, with
 * the fragment as target so the picked date returns to it.
 */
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
        FragmentManager manager = fragment.getFragmentManager();
        DatePickerFragment dialog = DatePickerFragment.newInstance(fragment.originalDate);
        // Code 12 differs from the 10 and 11 that the mortgage and rate dialogs use on this same
        // fragment.
        dialog.setTargetFragment(fragment, 12);
        dialog.show(manager, "date");
    }
}
