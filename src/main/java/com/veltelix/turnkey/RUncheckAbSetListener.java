package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RUncheckAbSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks R and sets the AB flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxR.setChecked(false);
        // abFlag is written after R is unchecked, so it wins over any listener that uncheck fires.
        form.abFlag = 1;
    }

    RUncheckAbSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
