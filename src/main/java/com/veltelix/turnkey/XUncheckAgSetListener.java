package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class XUncheckAgSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks X and sets the AG flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxX.setChecked(false);
        // agFlag is written after X is unchecked, so it wins over any listener that uncheck fires.
        form.agFlag = 1;
    }

    XUncheckAgSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
