package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class JUncheckISetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks J and sets the I flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxJ.setChecked(false);
        // iFlag is written after J is unchecked, so it wins over any listener that uncheck fires.
        form.iFlag = 1;
    }

    JUncheckISetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
