package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SetAAOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAA becomes 1 even when the box is unchecked.
        owner.stateAA = 1;
    }

    SetAAOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
