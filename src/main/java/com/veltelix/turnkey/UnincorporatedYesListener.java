package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the unincorporated answer a single choice: clears No and records 1 when this box is
 * checked, and records 0 when it is unchecked.
 */
final class UnincorporatedYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    UnincorporatedYesListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.unincorporated = 0;
            return;
        }
        owner.unincorporatedNoBox.setChecked(false);
        // Written after clearing the partner, so this value overrides anything the partner's
        // listener wrote.
        owner.unincorporated = 1;

    }

}
