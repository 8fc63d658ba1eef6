package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the leased-land answer a single choice: clears No and records 1 when this box is checked,
 * and records 0 when it is unchecked.
 */
final class LeasedLandYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    LeasedLandYesListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.leasedLand = 0;
            return;
        }
        owner.leasedLandNoBox.setChecked(false);
        buttonView.setChecked(true);
        // Written after clearing the partner, so this value overrides anything the partner's
        // listener wrote.
        owner.leasedLand = 1;

    }

}
