/*
 * On every checked-state change, this unticks checkbox F and writes 1 to gFlag, because isChecked
 * is never read. Unchecking this box therefore also leaves gFlag at 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question4YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks F and sets the G flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxF.setChecked(false);
        form.gFlag = 1;
    }

    Spds3Question4YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
