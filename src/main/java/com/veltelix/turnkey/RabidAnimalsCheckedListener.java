package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Records a rabid animal sighting on the fragment by setting its flag to 1, or 0 when unchecked.
 */
final class RabidAnimalsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.observedPestsRabidAnimals = 1;
        } else {
            panel.observedPestsRabidAnimals = 0;
        }
    }

    RabidAnimalsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
