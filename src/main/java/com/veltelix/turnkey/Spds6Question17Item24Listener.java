package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item24Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAy becomes 1 whichever way the box changes.
        owner.stateAy = 1;
    }

    Spds6Question17Item24Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
