package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question8YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks P and sets the AA flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.aaFlag = 0;
            return;
        }
        form.checkboxP.setChecked(false);
        // P's listener unticks this box too, so it is ticked again; aaFlag is written last, so it
        // wins over any listener that uncheck fires.
        buttonView.setChecked(true);
        form.aaFlag = 1;
    }

    Spds3Question8YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
