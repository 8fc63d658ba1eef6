package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the unincorporated answer a single choice: clears Yes and records 0 when this box is
 * checked.
 */
final class UnincorporatedNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    UnincorporatedNoListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        owner.unincorporatedYesBox.setChecked(false);
        // Written after clearing the partner, so this value overrides anything the partner's
        // listener wrote.
        owner.unincorporated = 0;

    }

}
