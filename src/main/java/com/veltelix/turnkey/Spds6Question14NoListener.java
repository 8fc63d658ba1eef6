/*
 * No side of a yes/no pair; yesNoValue is shared with the Yes listener, which stores 1.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking No clears the Yes box and records yesNoValue as 0.
 */
final class Spds6Question14NoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        // Unchecking stores nothing, so yesNoValue keeps its last value and both boxes can be
        // clear.
        if (!chcheked) {
            return;
        }
        owner.yesCheckBox.setChecked(false);
        owner.yesNoValue = 0;
    }

    Spds6Question14NoListener(final SpdsPart6Fragment owner) {
        this.owner = owner;
    }
}
