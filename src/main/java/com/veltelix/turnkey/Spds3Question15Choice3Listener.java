package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question15Choice3Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks S, T and V and sets the AE flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.aeFlag = 0;
            return;
        }
        form.checkboxS.setChecked(false);
        form.checkboxT.setChecked(false);
        form.checkboxV.setChecked(false);
        // Written after all three unchecks; the listeners they fire clear the other group flags.
        form.aeFlag = 1;
    }

    Spds3Question15Choice3Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
