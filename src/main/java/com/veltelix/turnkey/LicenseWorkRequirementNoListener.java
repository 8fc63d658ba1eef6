/*
 * Unticks the Yes box and stores 0 in licenseWorkRequirement whenever No changes, including when
 * No itself is being unticked by the Yes listener.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkRequirementNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.licenseWorkRequirementYesCheckBox.setChecked(false);
        panel.licenseWorkRequirement = 0;
    }

    LicenseWorkRequirementNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
