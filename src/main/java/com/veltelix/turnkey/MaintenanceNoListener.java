package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class MaintenanceNoListener implements CompoundButton.OnCheckedChangeListener {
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

    MaintenanceNoListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
