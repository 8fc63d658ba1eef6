/*
 * On every checked-state change, this unticks checkbox H and writes 1 to hFlag, because isChecked
 * is never read. Unchecking this box therefore also leaves hFlag at 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question5YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks the h box and sets the H flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxH.setChecked(false);
        form.hFlag = 1;
    }

    Spds3Question5YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
