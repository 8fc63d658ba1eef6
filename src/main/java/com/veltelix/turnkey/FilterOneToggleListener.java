package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class FilterOneToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs on any change, checked or not: stores maintenance contract 1 and unticks the no box.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        host.maintenanceNoBox.setChecked(false);
        host.maintenanceContractChoice = 1;
    }

    FilterOneToggleListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
