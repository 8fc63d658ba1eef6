package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PermitsObtainedYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck the No box before storing 1, so this write comes last and wins. The No listener
        // clears Yes while it is cleared, so Yes is ticked again. Unticked, Yes stores 0.
        if (!b) {
            panel.permitsObtained = 0;
            return;
        }
        panel.permitsObtainedNoCheckBox.setChecked(false);
        compoundButton.setChecked(true);
        panel.permitsObtained = 1;
    }

    PermitsObtainedYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
