package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SelectNSetUZeroListener implements CompoundButton.OnCheckedChangeListener {

    private final FilterPanel owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored; stateU is set to 0 on both checking and unchecking.
        owner.boxN.setChecked(false);
        owner.stateU = 0;
    }

    SelectNSetUZeroListener(FilterPanel owner) {
        this.owner = owner;
    }

}
