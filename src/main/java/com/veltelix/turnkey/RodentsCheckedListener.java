package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a rodent sighting on the fragment by setting its flag to 1, or 0 when unchecked.
 */
final class RodentsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsRodents = b ? 1 : 0;
    }

    RodentsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
