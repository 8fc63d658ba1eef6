/*
 * Ticking Yes unticks No and stores 1, and unticking Yes stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LeasedPropaneYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.leasedPropane = 0;
            return;
        }
        panel.leasedPropaneNoCheckBox.setChecked(false);
        // Unticking No runs its listener, which unticks this box; this call ticks it again and
        // re-enters here to store 1.
        compoundButton.setChecked(true);
        panel.leasedPropane = 1;
    }

    LeasedPropaneYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
