package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PermitsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Clear the No box first; the 1 is written last, so it is what remains.
        // The No listener clears Yes while it is cleared, so Yes is ticked again. Unticked, Yes
        // stores 0.
        if (!b) {
            panel.permits = 0;
            return;
        }
        panel.permitsNoCheckBox.setChecked(false);
        compoundButton.setChecked(true);
        panel.permits = 1;
    }

    PermitsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
