package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeatingProblemsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck the paired No box before storing 1, so this write comes last and wins.
        panel.pastWaterHeatingProblemsNoCheckBox.setChecked(false);
        panel.pastPresentWaterHeatingProblems = 1;
    }

    WaterHeatingProblemsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
