package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the heated sauna choice on the fragment by setting its flag to 1.
 */
final class HeatedSaunaCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureHeatedSauna = 1;
    }

    HeatedSaunaCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
