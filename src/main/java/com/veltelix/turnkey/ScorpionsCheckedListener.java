/*
 * Mirrors the scorpions checkbox into observedPestsScorpions, 1 when ticked and 0 when unticked,
 * with no link to any other box on the fragment.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ScorpionsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPartFiveFragment panel;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            panel.observedPestsScorpions = 1;
        } else {
            panel.observedPestsScorpions = 0;
        }
    }

    ScorpionsCheckedListener(SpdsPartFiveFragment panel) {
        this.panel = panel;
    }
}
