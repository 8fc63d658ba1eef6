package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * One of the five status boxes. Checking it unchecks the other four; ownerOccupied records whether it is checked.
 */
final class OwnerOccupiedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    OwnerOccupiedListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.estateBox.setChecked(false);
            owner.leasedBox.setChecked(false);
            owner.foreclosureBox.setChecked(false);
            owner.vacantBox.setChecked(false);
        }
        owner.ownerOccupied = isChecked ? 1 : 0;

    }

}
