/*
 * Runs on every change of the No box: it unticks Yes and stores 0 in
 * pastPresentWaterHeatingProblems, even when No is being unticked rather than ticked.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeatingProblemsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.pastWaterHeatingProblemsYesCheckBox.setChecked(false);
        panel.pastPresentWaterHeatingProblems = 0;
    }

    WaterHeatingProblemsNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
