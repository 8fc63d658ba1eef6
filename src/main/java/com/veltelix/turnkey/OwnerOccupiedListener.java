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
        SpdsPart2Fragment fragment = owner;
        if (isChecked) {
            fragment.estateBox.setChecked(false);
            fragment.leasedBox.setChecked(false);
            fragment.foreclosureBox.setChecked(false);
            fragment.vacantBox.setChecked(false);
        }
        fragment.ownerOccupied = isChecked ? 1 : 0;

    }

}
