/*
 * On every checked-state change of its box, in either direction, this unticks checkbox M and
 * writes 0 to zFlag; isChecked is never read.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question7NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks M and clears the Z flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxM.setChecked(false);
        form.zFlag = 0;
    }

    Spds3Question7NoListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
