package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question9NoListener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored; stateU is set to 0 on both checking and unchecking.
        owner.boxN.setChecked(false);
        owner.stateU = 0;
    }

    Spds6Question9NoListener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
