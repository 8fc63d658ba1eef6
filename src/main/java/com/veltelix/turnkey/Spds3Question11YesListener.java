/*
 * On every checked-state change, this unticks checkbox Z and writes 1 to apFlag, because isChecked
 * is never read. Unchecking this box therefore also leaves apFlag at 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question11YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks Z and sets the AP flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxZ.setChecked(false);
        form.apFlag = 1;
    }

    Spds3Question11YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
