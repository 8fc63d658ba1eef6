package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkRequirementYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck the No box before storing 1, so this write comes last and wins.
        panel.licenseWorkRequirementNoCheckBox.setChecked(false);
        panel.licenseWorkRequirement = 1;
    }

    LicenseWorkRequirementYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
