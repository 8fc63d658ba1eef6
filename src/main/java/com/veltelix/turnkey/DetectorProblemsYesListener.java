/*
 * Ticking Yes unticks No and stores 1, and unticking Yes stores 0. The No listener acts only when
 * ticked, so unticking it here leaves Yes ticked and the 1 in place.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class DetectorProblemsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.pastPresentDetectorProblems = 0;
            return;
        }
        panel.pastDetectorProblemsNoCheckBox.setChecked(false);
        panel.pastPresentDetectorProblems = 1;
    }

    DetectorProblemsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
