package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the hot tub water feature choice on the fragment as 1, or 0 when cleared.
 */
final class HotTubCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.waterFeatureTypeHotTub = 1;
        } else {
            panel.waterFeatureTypeHotTub = 0;
        }
    }

    HotTubCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
