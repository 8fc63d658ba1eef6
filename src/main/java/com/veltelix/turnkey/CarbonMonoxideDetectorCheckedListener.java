package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the carbon monoxide detector checked state on the fragment by setting its flag to 1 or 0.
 */
final class CarbonMonoxideDetectorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.systemsDetectorsCarbonMonoxideDetector = b ? 1 : 0;
    }

    CarbonMonoxideDetectorCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
