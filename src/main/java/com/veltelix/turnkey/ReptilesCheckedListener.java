package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a reptile sighting on the fragment by setting its flag to 1, or 0 when unchecked.
 */
final class ReptilesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        panel.observedPestsReptiles = b ? 1 : 0;
    }

    ReptilesCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
