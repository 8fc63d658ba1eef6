package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the water feature choice on the fragment as 1, or 0 when cleared.
 */
final class WaterFeatureCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureTypeWaterFeature = b ? 1 : 0;
    }

    WaterFeatureCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
