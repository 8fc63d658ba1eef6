/*
 * Ticking Yes unticks No and stores 1, and unticking Yes stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkCompletedYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.licenseWorkCompleted = 0;
            return;
        }
        panel.licenseWorkCompletedNoCheckBox.setChecked(false);
        // The No listener run by that untick also unticks Yes and stores 0; ticking Yes again
        // restores the box, and the 1 below is written last.
        compoundButton.setChecked(true);
        panel.licenseWorkCompleted = 1;
    }

    LicenseWorkCompletedYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
