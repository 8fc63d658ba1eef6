package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a carbon monoxide detector tick on the fragment by setting its flag to 1.
 */
final class CarbonMonoxideDetectorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.systemsDetectorsCarbonMonoxideDetector = 1;
    }

    CarbonMonoxideDetectorCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
