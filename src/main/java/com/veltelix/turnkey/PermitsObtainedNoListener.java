/*
 * On any change of the No box, ticked or not, unticks Yes and writes 0 to permitsObtained; it does
 * not check the new state.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PermitsObtainedNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.permitsObtainedYesCheckBox.setChecked(false);
        panel.permitsObtained = 0;
    }

    PermitsObtainedNoListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
