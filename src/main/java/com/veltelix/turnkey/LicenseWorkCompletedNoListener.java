/*
 * Fires on both tick and untick: either way it unticks the Yes box, whose listener stores 0, and
 * then sets licenseWorkCompleted to 0 itself.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkCompletedNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.licenseWorkCompletedYesCheckBox.setChecked(false);
        panel.licenseWorkCompleted = 0;
    }

    LicenseWorkCompletedNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
