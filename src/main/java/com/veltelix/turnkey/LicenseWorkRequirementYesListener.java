package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkRequirementYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.licenseWorkRequirement = 0;
            return;
        }
        // Uncheck the No box before storing 1, so this write comes last and wins.
        panel.licenseWorkRequirementNoCheckBox.setChecked(false);
        // The No listener clears Yes while it is cleared, so Yes is ticked again.
        compoundButton.setChecked(true);
        panel.licenseWorkRequirement = 1;
    }

    LicenseWorkRequirementYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
