package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the hot tub water feature choice on the fragment as 1.
 */
final class HotTubCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureTypeHotTub = 1;
    }

    HotTubCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
