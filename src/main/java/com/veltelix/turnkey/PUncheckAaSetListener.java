package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PUncheckAaSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks P and sets the AA flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxP.setChecked(false);
        // aaFlag is written after P is unchecked, so it wins over any listener that uncheck fires.
        form.aaFlag = 1;
    }

    PUncheckAaSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
