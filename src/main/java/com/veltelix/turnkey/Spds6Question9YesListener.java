package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question9YesListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // setChecked notifies only on a change, so boxO's listener runs only if it was checked.
        owner.boxO.setChecked(false);
        owner.stateU = 1;
    }

    Spds6Question9YesListener(FilterPanel owner) {
        this.owner = owner;
    }

}
