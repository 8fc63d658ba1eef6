package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question15Choice2Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks S, U and V and sets the AD flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.adFlag = 0;
            return;
        }
        form.checkboxS.setChecked(false);
        form.checkboxU.setChecked(false);
        form.checkboxV.setChecked(false);
        // Written after all three unchecks; the listeners they fire clear the other group flags.
        form.adFlag = 1;
    }

    Spds3Question15Choice2Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
