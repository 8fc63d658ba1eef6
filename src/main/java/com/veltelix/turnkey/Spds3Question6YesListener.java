package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question6YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks J and sets the I flag; when unchecked, clears the I flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            form.checkboxJ.setChecked(false);
        }
        // iFlag is written after J is unchecked, so it wins over any listener that uncheck fires.
        form.iFlag = isChecked ? 1 : 0;
    }

    Spds3Question6YesListener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
