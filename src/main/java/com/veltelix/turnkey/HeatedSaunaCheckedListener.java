package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records the heated sauna choice on the fragment as 1, or 0 when cleared.
 */
final class HeatedSaunaCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.waterFeatureHeatedSauna = b ? 1 : 0;
    }

    HeatedSaunaCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
