package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class StructureDamageHailListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores 1 when the box is checked and 0 when it is unchecked.
        panel.structureDamageHailValue = isChecked ? 1 : 0;
    }

    StructureDamageHailListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
