package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a bee swarm sighting on the fragment as 1, or 0 when cleared.
 */
final class BeeSwarmsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsBeeSwarms = b ? 1 : 0;
    }

    BeeSwarmsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
