package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PermitsObtainedYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck the No box before storing 1, so this write comes last and wins.
        panel.permitsObtainedNoCheckBox.setChecked(false);
        panel.permitsObtained = 1;
    }

    PermitsObtainedYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
