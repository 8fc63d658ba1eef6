/*
 * Check-change handler for the "no" box of the current termite question; it runs on both checking
 * and unchecking.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class CurrentPresenceTermiteNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks current termites "yes" and sets the value to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so unticking "no" also unticks "yes" and sets 0.
        panel.currentPresenceTermitesYes.setChecked(false);
        panel.currentPresenceTermite = 0;
    }

    CurrentPresenceTermiteNoListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
