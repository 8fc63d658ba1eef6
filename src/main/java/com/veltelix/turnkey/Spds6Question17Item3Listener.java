package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item3Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAB becomes 1 on any change, isChecked being ignored.
        owner.stateAB = 1;
    }

    Spds6Question17Item3Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
