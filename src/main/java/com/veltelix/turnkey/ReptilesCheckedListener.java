package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a reptile sighting on the fragment by setting its flag to 1.
 */
final class ReptilesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsReptiles = 1;
    }

    ReptilesCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
