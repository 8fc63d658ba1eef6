/*
 * On every checked-state change of its box, in either direction, this unticks checkbox G and
 * writes 0 to hFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question5NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks G and clears the H flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxG.setChecked(false);
        form.hFlag = 0;
    }

    Spds3Question5NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
