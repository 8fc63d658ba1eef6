package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class Spds6Question17Item11Listener implements CompoundButton.OnCheckedChangeListener {

    private final SpdsPart6Fragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Never writes 0; stateAj becomes 1 on any change, isChecked being ignored.
        owner.stateAj = 1;
    }

    Spds6Question17Item11Listener(SpdsPart6Fragment owner) {
        this.owner = owner;
    }

}
