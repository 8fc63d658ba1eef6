package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class LicenseWorkYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.licenseWork = 0;
            return;
        }
        // Clear the No box first; the 1 is written last, so it is what remains.
        panel.licenseWorkNoCheckBox.setChecked(false);
        // The No listener clears Yes while it is cleared, so Yes is ticked again.
        compoundButton.setChecked(true);
        panel.licenseWork = 1;
    }

    LicenseWorkYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
