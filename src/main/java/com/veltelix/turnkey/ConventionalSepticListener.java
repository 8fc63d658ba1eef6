package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class ConventionalSepticListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Checking it picks conventional septic: it stores 1 there, 0 for alternative, and unticks the
     * alternative box. Unchecking it stores 0 there.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            host.conventionalSepticChoice = 0;
            return;
        }
        host.alternativeSystemBox.setChecked(false);
        host.conventionalSepticChoice = 1;
        host.alternativeSystemChoice = 0;
    }

    ConventionalSepticListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
