package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * One of the five status boxes. Checking it unchecks the other four; estate records whether it is checked.
 */
final class EstateListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    EstateListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.ownerOccupiedBox.setChecked(false);
            owner.leasedBox.setChecked(false);
            owner.foreclosureBox.setChecked(false);
            owner.vacantBox.setChecked(false);
        }
        owner.estate = isChecked ? 1 : 0;

    }

}
