package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a bed bug sighting on the fragment as 1, or 0 when cleared.
 */
final class BedBugsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsBedBugs = b ? 1 : 0;
    }

    BedBugsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
