package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a fire detection tick on the fragment as 1, or 0 when cleared.
 */
final class FireDetectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.systemsDetectorsFireDetection = b ? 1 : 0;
    }

    FireDetectionCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
