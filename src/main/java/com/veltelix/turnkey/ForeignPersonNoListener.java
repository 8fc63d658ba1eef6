package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the foreign-person answer a single choice: clears Yes and records 0 when this box is
 * checked.
 */
final class ForeignPersonNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    ForeignPersonNoListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        owner.foreignPersonYesBox.setChecked(false);
        // Written after clearing the partner, so this value overrides anything the partner's
        // listener wrote.
        owner.foreignPerson = 0;

    }

}
