/*
 * Yes side of a yes/no pair; yesNoValue is shared with the No listener, which stores 0.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Checking Yes clears the No box and records yesNoValue as 1.
 */
final class Spds6Question14YesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean chcheked) {
        if (!chcheked) {
            return;
        }
        // Any listener on noCheckBox runs before the write below, so 1 is stored last.
        owner.noCheckBox.setChecked(false);
        owner.yesNoValue = 1;
    }

    Spds6Question14YesListener(final SpdsPart6Fragment owner) {
        this.owner = owner;
    }
}
