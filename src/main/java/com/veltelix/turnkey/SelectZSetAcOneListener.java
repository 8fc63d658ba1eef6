package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectZSetAcOneListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is ignored; if boxZ was checked, its listener runs before stateAc is set.
        owner.boxZ.setChecked(false);
        owner.stateAc = 1;
    }

    SelectZSetAcOneListener(FilterPanel owner) {
        this.owner = owner;
    }

}
