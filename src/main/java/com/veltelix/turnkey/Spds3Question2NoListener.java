/*
 * On every checked-state change of its box, in either direction, this unticks the upper-case C
 * checkbox and writes 0 to arFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question2NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks C and clears the AR flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxCUpper.setChecked(false);
        form.arFlag = 0;
    }

    Spds3Question2NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
