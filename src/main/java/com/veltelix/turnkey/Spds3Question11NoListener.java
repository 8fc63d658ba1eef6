/*
 * On every checked-state change of its box, in either direction, this unticks checkbox Y and
 * writes 0 to apFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question11NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks Y and clears the AP flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxY.setChecked(false);
        form.apFlag = 0;
    }

    Spds3Question11NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
