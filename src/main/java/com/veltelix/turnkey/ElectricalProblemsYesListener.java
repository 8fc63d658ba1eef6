/*
 * Ticking Yes unticks the No box and then stores 1 in pastPresentElectricalProblems, so whatever
 * that untick triggers runs before the 1 is written. Unticking Yes stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ElectricalProblemsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.pastPresentElectricalProblems = 0;
            return;
        }
        panel.pastElectricalProblemsNoCheckBox.setChecked(false);
        panel.pastPresentElectricalProblems = 1;
    }

    ElectricalProblemsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
