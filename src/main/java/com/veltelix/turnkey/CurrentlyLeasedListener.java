package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * One of the five status boxes. Any change here unchecks the other four and records leased as 1.
 */
final class CurrentlyLeasedListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    CurrentlyLeasedListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpdsPart2Fragment fragment = owner;
        fragment.estateBox.setChecked(false);
        fragment.ownerOccupiedBox.setChecked(false);
        fragment.foreclosureBox.setChecked(false);
        fragment.vacantBox.setChecked(false);
        // Only this flag is written. The other status flags keep whatever values they already had.
        fragment.leased = 1;

    }

}
