package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * Keeps the older-person-housing answer a single choice: clears No and records 1 when this box
 * is checked, and records 0 when it is unchecked.
 */
final class OlderPersonYesListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    OlderPersonYesListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.olderPersonHousing = 0;
            return;
        }
        owner.olderPersonHousingNoBox.setChecked(false);
        buttonView.setChecked(true);
        // Written after clearing the partner, so this value overrides anything the partner's
        // listener wrote.
        owner.olderPersonHousing = 1;

    }

}
