package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Paired with secondNoCheckBox: checking this box clears that box and records secondYesNoValue as 1.
 */
final class Spds6Question16YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        owner.secondNoCheckBox.setChecked(false);
        owner.secondYesNoValue = 1;
    }

    Spds6Question16YesListener(final SpdsPart6Fragment owner) {
        this.owner = owner;
    }
}
