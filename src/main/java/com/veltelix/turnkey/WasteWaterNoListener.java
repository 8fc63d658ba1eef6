package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WasteWaterNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs when the box becomes checked: stores waste water 0 and unticks the yes box.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        host.wasteWaterYesBox.setChecked(false);
        host.wasteWaterChoice = 0;
    }

    WasteWaterNoListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
