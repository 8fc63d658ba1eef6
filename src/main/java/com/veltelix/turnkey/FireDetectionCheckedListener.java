package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a fire detection tick on the fragment by setting its flag to 1.
 */
final class FireDetectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.systemsDetectorsFireDetection = 1;
    }

    FireDetectionCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
