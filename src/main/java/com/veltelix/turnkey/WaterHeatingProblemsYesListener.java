package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WaterHeatingProblemsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.pastPresentWaterHeatingProblems = 0;
            return;
        }
        // Uncheck the paired No box before storing 1, so this write comes last and wins.
        panel.pastWaterHeatingProblemsNoCheckBox.setChecked(false);
        // The No listener clears Yes while it is cleared, so Yes is ticked again.
        compoundButton.setChecked(true);
        panel.pastPresentWaterHeatingProblems = 1;
    }

    WaterHeatingProblemsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
