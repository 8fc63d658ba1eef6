package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class STVUncheckAeSetListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // Unchecks S, T and V and sets the AE flag
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.checkboxS.setChecked(false);
        form.checkboxT.setChecked(false);
        form.checkboxV.setChecked(false);
        // Written after all three unchecks, so listeners they fire cannot override it; the other
        // group flags are left as they were.
        form.aeFlag = 1;
    }

    STVUncheckAeSetListener(SpdsPart3Fragment f) {
        form = f;
    }
}
