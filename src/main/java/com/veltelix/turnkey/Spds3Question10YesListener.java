package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question10YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks X and sets the AG flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.agFlag = 0;
            return;
        }
        form.checkboxX.setChecked(false);
        // X's listener unticks this box too, so it is ticked again; agFlag is written last, so it
        // wins over any listener that uncheck fires.
        buttonView.setChecked(true);
        form.agFlag = 1;
    }

    Spds3Question10YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
