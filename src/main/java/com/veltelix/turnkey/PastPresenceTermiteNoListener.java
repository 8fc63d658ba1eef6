/*
 * Runs on every change of the "no" box, including unticking, so clearing "no" also clears "yes"
 * and stores 0; the yes listener re-ticks its own box for that reason.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresenceTermiteNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks past termites "yes" and sets the value to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.pastPresenceTermitesYes.setChecked(false);
        panel.pastPresenceTermite = 0;
    }

    PastPresenceTermiteNoListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
