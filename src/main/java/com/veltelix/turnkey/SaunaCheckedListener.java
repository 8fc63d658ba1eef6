package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the sauna water feature choice on the fragment as 1 when checked, 0 otherwise.
 */
final class SaunaCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureTypeSauna = b ? 1 : 0;
    }

    SaunaCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
