package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SetAvOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAv becomes 1 whichever way the box changes.
        owner.stateAv = 1;
    }

    SetAvOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
