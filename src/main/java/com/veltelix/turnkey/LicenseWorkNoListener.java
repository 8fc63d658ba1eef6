/*
 * On any change of the No box, unticks Yes and stores 0 in licenseWork, which is why the Yes
 * listener must tick its own box again after clearing No.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.licenseWorkYesCheckBox.setChecked(false);
        panel.licenseWork = 0;
    }

    LicenseWorkNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
