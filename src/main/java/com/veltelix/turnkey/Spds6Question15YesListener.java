/*
 * On side of an on/off pair, sharing onOffValue with the Off listener, which stores 0 on any
 * change.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking On clears the Off box and records onOffValue as 1; unchecking it records 0.
 */
final class Spds6Question15YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        // Unchecking leaves offCheckBox untouched, so both boxes can be clear with 0 stored.
        if (!chcheked) {
            this.owner.onOffValue = 0;
            return;
        }
        owner.offCheckBox.setChecked(false);
        // Clearing offCheckBox can run a listener that unticks a box, as the Off listener does to
        // onCheckBox; this re-ticks it before storing 1 last.
        compoundButton.setChecked(true);
        owner.onOffValue = 1;
    }

    Spds6Question15YesListener(final SpdsPart6Fragment owner) {
        this.owner = owner;
    }
}
