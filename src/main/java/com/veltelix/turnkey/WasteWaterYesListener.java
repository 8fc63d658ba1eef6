package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class WasteWaterYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs when the box becomes checked: stores waste water 1 and unticks the no box. Unchecked, it
     * stores 0.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            host.wasteWaterChoice = 0;
            return;
        }
        host.wasteWaterNoBox.setChecked(false);
        host.wasteWaterChoice = 1;
    }

    WasteWaterYesListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
