package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class TUVUncheckAcSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks T, U and V and sets the AC flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxT.setChecked(false);
        form.checkboxU.setChecked(false);
        form.checkboxV.setChecked(false);
        // Written after all three unchecks, so listeners they fire cannot override it; the other
        // group flags are left as they were.
        form.acFlag = 1;
    }

    TUVUncheckAcSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
