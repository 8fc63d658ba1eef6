/*
 * Ticking the detector-problems No box unticks Yes and stores 0 in pastPresentDetectorProblems; an
 * untick of No returns without touching Yes or the value.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class DetectorProblemsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.pastDetectorProblemsYesCheckBox.setChecked(false);
            panel.pastPresentDetectorProblems = 0;
        }
    }

    DetectorProblemsNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
