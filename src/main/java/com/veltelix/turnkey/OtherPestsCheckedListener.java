package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records an other pests tick on the fragment by setting its flag to 1.
 */
final class OtherPestsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsOther = 1;
    }

    OtherPestsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
