package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item2Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAA becomes 1 even when the box is unchecked.
        owner.stateAA = 1;
    }

    Spds6Question17Item2Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
