package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the sauna water feature choice on the fragment as 1.
 */
final class SaunaCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureTypeSauna = 1;
    }

    SaunaCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
