package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the water feature choice on the fragment by setting its flag to 1.
 */
final class WaterFeatureCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureTypeWaterFeature = 1;
    }

    WaterFeatureCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
