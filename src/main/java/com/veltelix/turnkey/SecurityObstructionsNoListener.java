/*
 * Ticking No unticks Yes, whose listener stores 0, and then stores 0 again; unticking No is
 * ignored.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SecurityObstructionsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            return;
        }
        panel.securityObstructionsYesCheckBox.setChecked(false);
        // No is still ticked at this point, so this call leaves it as it is and fires no further
        // event.
        compoundButton.setChecked(true);
        panel.securityObstructions = 0;
    }

    SecurityObstructionsNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
