package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectGSetQOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // If boxG was checked, its listener runs before stateQ is set to 1.
        owner.boxG.setChecked(false);
        owner.stateQ = 1;
    }

    SelectGSetQOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
