package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SUVUncheckAdSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks S, U and V and sets the AD flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxS.setChecked(false);
        form.checkboxU.setChecked(false);
        form.checkboxV.setChecked(false);
        // Written after all three unchecks, so listeners they fire cannot override it; the other
        // group flags are left as they were.
        form.adFlag = 1;
    }

    SUVUncheckAdSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
