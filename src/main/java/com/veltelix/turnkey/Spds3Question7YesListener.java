/*
 * On every checked-state change, this unticks checkbox N and writes 1 to zFlag, because isChecked
 * is never read. Unchecking this box therefore also leaves zFlag at 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question7YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks N and sets the Z flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxN.setChecked(false);
        form.zFlag = 1;
    }

    Spds3Question7YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
