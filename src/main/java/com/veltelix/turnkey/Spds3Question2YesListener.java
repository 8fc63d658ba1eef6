package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question2YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks D and sets the AR flag; unchecked, clears the flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.arFlag = 0;
            return;
        }
        form.checkboxDUpper.setChecked(false);
        // arFlag is written after D is unchecked, so it wins over any listener that uncheck fires.
        form.arFlag = 1;
    }

    Spds3Question2YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
