package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question15Choice1Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks T, U and V and sets the AC flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.acFlag = 0;
            return;
        }
        form.checkboxT.setChecked(false);
        form.checkboxU.setChecked(false);
        form.checkboxV.setChecked(false);
        // Written after all three unchecks; the listeners they fire clear the other group flags.
        form.acFlag = 1;
    }

    Spds3Question15Choice1Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
