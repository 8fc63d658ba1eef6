/*
 * Ticking Yes unticks No and stores 1 in securityObstructions, and unticking Yes stores 0. The No
 * listener returns on an untick, so clearing No does not disturb Yes.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecurityObstructionsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            panel.securityObstructions = 0;
            return;
        }
        panel.securityObstructionsNoCheckBox.setChecked(false);
        panel.securityObstructions = 1;
    }

    SecurityObstructionsYesListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
