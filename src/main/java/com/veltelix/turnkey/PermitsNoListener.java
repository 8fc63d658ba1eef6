/*
 * Any change of the No box unticks Yes and stores 0 in permits, so the pair ends empty when No is
 * unticked directly.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PermitsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.permitsYesCheckBox.setChecked(false);
        panel.permits = 0;
    }

    PermitsNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
