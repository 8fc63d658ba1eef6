package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * One of the five status boxes. Checking it unchecks the other four and records leased as 1; unchecking it records 0.
 */
final class CurrentlyLeasedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    CurrentlyLeasedListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.estateBox.setChecked(false);
            owner.ownerOccupiedBox.setChecked(false);
            owner.foreclosureBox.setChecked(false);
            owner.vacantBox.setChecked(false);
        }
        owner.leased = isChecked ? 1 : 0;

    }

}
