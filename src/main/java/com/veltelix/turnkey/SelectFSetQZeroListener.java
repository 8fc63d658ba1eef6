package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectFSetQZeroListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Counterpart of the stateQ = 1 listener; a checked boxF fires its listener first.
        owner.boxF.setChecked(false);
        owner.stateQ = 0;
    }

    SelectFSetQZeroListener(FilterPanel owner) {
        this.owner = owner;
    }

}
