package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ModeOneToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs on any change, checked or not: stores waste water 1 and unticks the no box.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        host.wasteWaterNoBox.setChecked(false);
        host.wasteWaterChoice = 1;
    }

    ModeOneToggleListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
