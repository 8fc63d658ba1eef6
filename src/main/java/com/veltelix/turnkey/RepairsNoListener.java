package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RepairsNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs when the box becomes checked: stores repairs/alterations 0 and unticks the yes box.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        host.repairsYesBox.setChecked(false);
        host.repairsAlterationsChoice = 0;
    }

    RepairsNoListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
