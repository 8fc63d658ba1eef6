/*
 * Runs on both check and uncheck of this box. Each time it clears the roof repairs "yes" box and
 * stores 0, and the yes listener ticks its own box again.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofRepairsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks roof repairs "yes" and sets roof repairs to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.roofRepairsYes.setChecked(false);
        panel.roofRepairs = 0;
    }

    RoofRepairsNoListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
