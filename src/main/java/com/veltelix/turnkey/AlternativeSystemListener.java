package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class AlternativeSystemListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsFormFragment host;

    /**
     * Checking it picks alternative system: it stores 1 there, 0 for conventional, and unticks the
     * conventional box. Unchecking it stores 0 there.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            host.alternativeSystemChoice = 0;
            return;
        }
        host.conventionalSepticBox.setChecked(false);
        host.alternativeSystemChoice = 1;
        host.conventionalSepticChoice = 0;
    }

    AlternativeSystemListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
