package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class StructureDamageExpansiveSoilListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unchecking the box also stores 1 here.
        panel.structureDamageExpansiveSoilValue = 1;
    }

    StructureDamageExpansiveSoilListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
