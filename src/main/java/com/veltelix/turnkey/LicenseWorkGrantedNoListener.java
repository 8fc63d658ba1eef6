/*
 * Handles ticking and unticking the No box the same way: Yes is unticked and licenseWorkGranted is
 * set to 0, so unticking No clears the whole pair.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkGrantedNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.licenseWorkGrantedYesCheckBox.setChecked(false);
        panel.licenseWorkGranted = 0;
    }

    LicenseWorkGrantedNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
