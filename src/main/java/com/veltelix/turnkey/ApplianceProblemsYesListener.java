/*
 * Ticking Yes unticks No and sets applianceProblems to 1, and unticking Yes sets 0. Because the No
 * listener returns early on an untick, clearing No does not bounce back to Yes.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ApplianceProblemsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.applianceProblems = 0;
            return;
        }
        panel.applianceProblemsNoCheckBox.setChecked(false);
        panel.applianceProblems = 1;
    }

    ApplianceProblemsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
