package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectOSetUOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // setChecked notifies only on a change, so boxO's listener runs only if it was checked.
        owner.boxO.setChecked(false);
        owner.stateU = 1;
    }

    SelectOSetUOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
