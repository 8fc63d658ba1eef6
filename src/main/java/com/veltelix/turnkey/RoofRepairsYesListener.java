package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofRepairsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks roof repairs "no" and sets roof repairs to 1
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.roofRepairsNo.setChecked(false);
        // Written after "no" is unchecked, so roofRepairs ends at 1 even if that uncheck fires a
        // listener.
        panel.roofRepairs = 1;
    }

    RoofRepairsYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
