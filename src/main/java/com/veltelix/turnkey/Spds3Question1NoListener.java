/*
 * On every checked-state change of its box, in either direction, this unticks the upper-case A
 * checkbox and writes 0 to aqFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question1NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks A and clears the AQ flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxAUpper.setChecked(false);
        form.aqFlag = 0;
    }

    Spds3Question1NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
