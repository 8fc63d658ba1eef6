/*
 * On every checked-state change of its box, in either direction, this unticks checkbox Q and
 * writes 0 to abFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question9NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks Q and clears the AB flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxQ.setChecked(false);
        form.abFlag = 0;
    }

    Spds3Question9NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
