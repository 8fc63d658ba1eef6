package com.veltelix.turnkey;

import android.widget.CompoundButton;

/**
 * One of the five status boxes. Checking it unchecks the other four; vacant records whether it is checked.
 */
final class VacantListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart2Fragment owner;

    VacantListener(SpdsPart2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.estateBox.setChecked(false);
            owner.ownerOccupiedBox.setChecked(false);
            owner.foreclosureBox.setChecked(false);
            owner.leasedBox.setChecked(false);
        }
        owner.vacant = isChecked ? 1 : 0;

    }

}
