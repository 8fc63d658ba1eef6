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
        SpdsPart2Fragment fragment = owner;
        if (isChecked) {
            fragment.estateBox.setChecked(false);
            fragment.ownerOccupiedBox.setChecked(false);
            fragment.leasedBox.setChecked(false);
            fragment.vacantBox.setChecked(false);
        }
        fragment.foreclosure = isChecked ? 1 : 0;

    }

}
