package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * One of the five status boxes. Checking it unchecks the other four; foreclosure records whether it is checked.
 */
final class ForeclosureListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    ForeclosureListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.estateBox.setChecked(false);
            owner.ownerOccupiedBox.setChecked(false);
            owner.leasedBox.setChecked(false);
            owner.vacantBox.setChecked(false);
        }
        owner.foreclosure = isChecked ? 1 : 0;

    }

}
