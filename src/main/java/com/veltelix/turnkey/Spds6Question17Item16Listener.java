package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item16Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so stateAq becomes 1 whichever way the box changes.
        owner.stateAq = 1;
    }

    Spds6Question17Item16Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
