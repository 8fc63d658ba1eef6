package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class StructureDamageWindListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box stores 1; unchecking it clears the value to 0.
        panel.structureDamageWindValue = isChecked ? 1 : 0;
    }

    StructureDamageWindListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
