package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the heated swimming pool choice on the fragment by setting its flag to 1.
 */
final class HeatedSwimmingPoolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureHeatedSwimmingPool = 1;
    }

    HeatedSwimmingPoolCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
