package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RoofRepairsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // When checked, unchecks roof repairs "no" and sets roof repairs to 1; when unchecked, sets 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            panel.roofRepairs = 0;
            return;
        }
        panel.roofRepairsNo.setChecked(false);
        // The "no" listener unticks this box too, so it is ticked again.
        buttonView.setChecked(true);
        // Written after "no" is unchecked, so roofRepairs ends at 1 even if that uncheck fires a
        // listener.
        panel.roofRepairs = 1;
    }

    RoofRepairsYesListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
