package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class StructureDamageOtherListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unchecking the box also stores 1.
        panel.structureDamageOtherValue = 1;
    }

    StructureDamageOtherListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
