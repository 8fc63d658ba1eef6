package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds3Question15Choice4Listener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart3Fragment form;

    // When checked, unchecks S, T and U and sets the AF flag; when unchecked, clears it
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            form.afFlag = 0;
            return;
        }
        form.checkboxS.setChecked(false);
        form.checkboxT.setChecked(false);
        form.checkboxU.setChecked(false);
        // Written after all three unchecks; the listeners they fire clear the other group flags.
        form.afFlag = 1;
    }

    Spds3Question15Choice4Listener(SpdsPart3Fragment fragment) {
        form = fragment;
    }
}
