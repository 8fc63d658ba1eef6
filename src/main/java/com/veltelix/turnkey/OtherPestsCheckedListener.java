package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records an other pests tick on the fragment by setting its flag to 1, or 0 when unticked.
 */
final class OtherPestsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.observedPestsOther = 1;
        } else {
            panel.observedPestsOther = 0;
        }
    }

    OtherPestsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
