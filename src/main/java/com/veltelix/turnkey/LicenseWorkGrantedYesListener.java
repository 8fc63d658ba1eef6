package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkGrantedYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck the No box before storing 1, so this write comes last and wins.
        panel.licenseWorkGrantedNoCheckBox.setChecked(false);
        panel.licenseWorkGranted = 1;
    }

    LicenseWorkGrantedYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
