package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterZeroToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs when the box becomes checked: stores maintenance contract 0 and unticks the yes box.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        host.maintenanceYesBox.setChecked(false);
        host.maintenanceContractChoice = 0;
    }

    FilterZeroToggleListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
