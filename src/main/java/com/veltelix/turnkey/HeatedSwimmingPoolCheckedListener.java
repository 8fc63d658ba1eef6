package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the heated swimming pool choice on the fragment as 1, or 0 when cleared.
 */
final class HeatedSwimmingPoolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureHeatedSwimmingPool = b ? 1 : 0;
    }

    HeatedSwimmingPoolCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
