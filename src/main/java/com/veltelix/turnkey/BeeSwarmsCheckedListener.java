package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a bee swarm sighting on the fragment by setting its flag to 1.
 */
final class BeeSwarmsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsBeeSwarms = 1;
    }

    BeeSwarmsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
