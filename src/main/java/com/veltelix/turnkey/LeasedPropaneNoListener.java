/*
 * Runs on every change of the No box, ticked or unticked, unticking Yes and storing 0 in
 * leasedPropane; so unticking No also leaves Yes unticked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LeasedPropaneNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.leasedPropaneYesCheckBox.setChecked(false);
        panel.leasedPropane = 0;
    }

    LeasedPropaneNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
