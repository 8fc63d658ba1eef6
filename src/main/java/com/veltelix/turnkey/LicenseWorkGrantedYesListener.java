package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkGrantedYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.licenseWorkGranted = 0;
            return;
        }
        // Uncheck the No box before storing 1, so this write comes last and wins.
        panel.licenseWorkGrantedNoCheckBox.setChecked(false);
        // The No listener clears Yes while it is cleared, so Yes is ticked again.
        compoundButton.setChecked(true);
        panel.licenseWorkGranted = 1;
    }

    LicenseWorkGrantedYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
