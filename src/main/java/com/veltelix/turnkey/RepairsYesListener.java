package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RepairsYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Runs when the box becomes checked: stores repairs/alterations 1 and unticks the no box.
     * Unchecked, it stores 0.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            host.repairsAlterationsChoice = 0;
            return;
        }
        host.repairsNoBox.setChecked(false);
        host.repairsAlterationsChoice = 1;
    }

    RepairsYesListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
