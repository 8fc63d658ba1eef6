package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a bed bug sighting on the fragment by setting its flag to 1.
 */
final class BedBugsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsBedBugs = 1;
    }

    BedBugsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
