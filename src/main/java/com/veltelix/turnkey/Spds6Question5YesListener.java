package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question5YesListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // If boxH was checked, its listener runs before stateAm is set; isChecked is ignored.
        owner.boxH.setChecked(false);
        owner.stateAm = 1;
    }

    Spds6Question5YesListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
