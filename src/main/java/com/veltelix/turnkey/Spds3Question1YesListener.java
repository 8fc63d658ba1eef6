/*
 * On every checked-state change, this unticks the upper-case B checkbox and writes 1 to aqFlag,
 * because isChecked is never read. Unchecking this box therefore also leaves aqFlag at 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question1YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks B and sets the AQ flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxBUpper.setChecked(false);
        form.aqFlag = 1;
    }

    Spds3Question1YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
