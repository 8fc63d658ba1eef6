package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class MaintenanceYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs when the box becomes checked: stores maintenance contract 1 and unticks the no box.
     * Unchecked, it stores 0.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            host.maintenanceContractChoice = 0;
            return;
        }
        host.maintenanceNoBox.setChecked(false);
        host.maintenanceContractChoice = 1;
    }

    MaintenanceYesListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
