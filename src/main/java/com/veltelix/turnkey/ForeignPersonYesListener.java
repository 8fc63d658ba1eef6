package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the foreign-person answer a single choice: clears No and records 1 when this box is
 * checked, and records 0 when it is unchecked.
 */
final class ForeignPersonYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    ForeignPersonYesListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.foreignPerson = 0;
            return;
        }
        owner.foreignPersonNoBox.setChecked(false);
        // Written after clearing the partner, so this value overrides anything the partner's
        // listener wrote.
        owner.foreignPerson = 1;

    }

}
