package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a sprinkler fire suppression tick on the fragment by setting its flag to 1, or 0 when unticked.
 */
final class SprinklersCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.systemsDetectorsFireSuppressionSprinklers = b ? 1 : 0;
    }

    SprinklersCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
