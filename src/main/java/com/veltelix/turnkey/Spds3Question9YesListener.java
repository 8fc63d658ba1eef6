package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question9YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks R and sets the AB flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.abFlag = 0;
            return;
        }
        form.checkboxR.setChecked(false);
        // R's listener unticks this box too, so it is ticked again; abFlag is written last, so it
        // wins over any listener that uncheck fires.
        buttonView.setChecked(true);
        form.abFlag = 1;
    }

    Spds3Question9YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
