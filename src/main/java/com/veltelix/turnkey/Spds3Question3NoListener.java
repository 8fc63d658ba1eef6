/*
 * On every checked-state change of its box, in either direction, this unticks checkbox C and
 * writes 0 to fFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question3NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks C and clears the F flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxC.setChecked(false);
        form.fFlag = 0;
    }

    Spds3Question3NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
