/*
 * Keeps the appliance-problems pair exclusive from the No side: ticking No unticks Yes, whose
 * listener then stores 0, and stores 0 again. Unticking No is ignored.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ApplianceProblemsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            return;
        }
        panel.applianceProblemsYesCheckBox.setChecked(false);
        panel.applianceProblems = 0;
    }

    ApplianceProblemsNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
