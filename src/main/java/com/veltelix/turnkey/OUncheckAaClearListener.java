package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class OUncheckAaClearListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks O and clears the AA flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxO.setChecked(false);
        // aaFlag is written after O is unchecked, so it wins over any listener that uncheck fires.
        form.aaFlag = 0;
    }

    OUncheckAaClearListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
