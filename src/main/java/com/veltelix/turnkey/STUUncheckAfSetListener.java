package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class STUUncheckAfSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks S, T and U and sets the AF flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxS.setChecked(false);
        form.checkboxT.setChecked(false);
        form.checkboxU.setChecked(false);
        // Written after all three unchecks, so listeners they fire cannot override it; the other
        // group flags are left as they were.
        form.afFlag = 1;
    }

    STUUncheckAfSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
