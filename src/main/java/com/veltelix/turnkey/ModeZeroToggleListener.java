package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ModeZeroToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs on any change, checked or not: stores waste water 0 and unticks the yes box.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        host.wasteWaterYesBox.setChecked(false);
        host.wasteWaterChoice = 0;
    }

    ModeZeroToggleListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
